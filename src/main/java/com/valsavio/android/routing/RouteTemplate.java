package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Contains the parsed structure of a URL pattern.
 */
public class RouteTemplate {

    /**
     * One constraint per route key; adding another for the same key replaces the first.
     */
    private final HashMap<String, IRouteConstraint> mConstraints = new HashMap<>();
    private final String mPattern;
    private final LinkedList<TemplateSegment> mSegments = new LinkedList<>();

    RouteTemplate(@Nonnull String pattern, @Nonnull Collection<TemplateSegment> segments) {
        mPattern = pattern;
        // Segments are copied into this list, so later changes to the caller's collection don't
        // affect the template.
        mSegments.addAll(segments);
    }

    RouteTemplate(
            String pattern,
            Collection<TemplateSegment> segments,
            Map<String, IRouteConstraint> constraints) {
        this(pattern, segments);
        mConstraints.putAll(constraints);
    }

    /**
     * Adds a new constraint to the specified {@code routeKey}.
     *
     * @param routeKey Key to match against.
     * @param constraint Constraint.
     */
    void addConstraint(@Nonnull String routeKey, @Nonnull IRouteConstraint constraint) {
        Guard.againstNullOrEmpty(routeKey, "routeKey");
        Guard.againstNull(constraint, "constraint");
        mConstraints.put(routeKey, constraint);
    }

    /**
     * Get any {@link com.valsavio.android.routing.IRouteConstraint IRouteConstraint}s
     * associated with the pattern
     *
     * @return Collection of constraints.
     */
    Map<String, IRouteConstraint> getConstraints() {
        // Returns the live map, so changes made through it affect later matching.
        return mConstraints;
    }

    /**
     * Gets the minimum number of segments required to perform a match.
     *
     * Trailing optional segments are not included.
     *
     * @return Minimum number of required segments.
     */
    public int getMinSegmentCount() {
        // Scans from the end for the last segment whose first part is required; only first parts
        // are checked. Segments {a}/{b?}/{c?} give 1, all optional gives 0, and none optional in
        // three segments gives 3.
        for (int i = mSegments.size() - 1; i >= 0; i--) {
            if (!mSegments.get(i).getFirstPart().isOptional()) {
                return i + 1;
            }
        }

        return 0;
    }

    public String getPattern() { return mPattern; }

    public TemplateSegment getSegment(int segmentIndex) {
        // Out-of-range indexes throw IndexOutOfBoundsException. LinkedList.get walks the list, so
        // each call costs time linear in the index.
        return mSegments.get(segmentIndex);
    }

    public int getSegmentCount() {
        return mSegments.size();
    }

    public TemplatePart getSimpleSegment(int index) {
        return getSegment(index).getFirstPart();
    }
}
