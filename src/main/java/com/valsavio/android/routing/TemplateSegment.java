/*
 * Ordered list of the parts that make up one path segment of a template; TemplateParser builds
 * each one through createSimple, holding a single part.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class TemplateSegment {
    private ArrayList<TemplatePart> mParts = new ArrayList<>();

    TemplateSegment() {
    }

    public static TemplateSegment createSimple(@Nonnull TemplatePart part) {
        TemplateSegment segment = new TemplateSegment();
        segment.add(Guard.againstNull(part, "part"));
        return segment;
    }

    public void add(@Nonnull TemplatePart part) {
        this.mParts.add(Guard.againstNull(part, "part"));
    }

    public TemplatePart getFirstPart() {
        return getPart(0);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, including getFirstPart on an
     * empty segment.
     */
    public TemplatePart getPart(int index) {
        return this.mParts.get(index);
    }

    public boolean isSimple() {
        // True only with exactly one part; an empty segment is not simple.
        return this.mParts.size() == 1;
    }
}
