/*
 * Matches a path against a parsed RouteTemplate and, on success, returns the captured parameter
 * values; every failure returns null. The path is split into segments and checked against the
 * template's segment count and then literal by literal. Parameter values are captured, with
 * requested values and defaults merged underneath. Finally every template constraint must accept
 * the result.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.List;
import java.util.Map;

public class TemplateMatcher {
    /**
     * Failure result; callers test for null.
     */
    private static final RouteValueDictionary NO_MATCH = null;
    private RouteValueDictionary mDefaults;
    private RouteTemplate mTemplate;

    public TemplateMatcher(RouteTemplate template) {
        this(template, null);
    }

    public TemplateMatcher(RouteTemplate template, RouteValueDictionary defaults) {
        this.mTemplate = Guard.againstNull(template, "routeTemplate");
        this.mDefaults = defaults;
    }

    /**
     * "///a" gives "a", "///" gives "", and null or "" come back unchanged.
     */
    static String trimLeadingSlashes(String input) {
        String str = input;
        if (!StringUtils.isNullOrEmpty(str)) {
            int index = 0;
            while (index < str.length()) {
                if (str.charAt(index) != '/') {
                    return str.substring(index);
                }
                index++;
            }
            return "";
        }
        return str;
    }

    public RouteValueDictionary match(String input) {
        return match(input, null);
    }

    public RouteValueDictionary match(String input, RouteValueDictionary requestedValues) {
        // A null or empty input never matches.
        if (StringUtils.isNullOrEmpty(input)) {
            return NO_MATCH;
        }
        RouteValueDictionary matchedValues;
        List<String> segments = StringUtils.splitToList("/", trimLeadingSlashes(input));
        int pathSegmentCount = segments.size();
        // The segment count must lie between the template's minimum and full counts, so a shorter
        // path can match when the template allows fewer segments.
        if (!(pathSegmentCount < this.mTemplate.getMinSegmentCount() || pathSegmentCount > this.mTemplate.getSegmentCount())) {
            // Only segments present in the path are compared, so template segments beyond the path
            // are never checked.
            for (int i = 0; i < pathSegmentCount; i++) {
                TemplatePart part = this.mTemplate.getSimpleSegment(i);
                if (!part.isParameter() && part.isLiteral()) {
                    if (!part.getText().equals(segments.get(i))) {
                        matchedValues = NO_MATCH;
                        return matchedValues;
                    }
                }
            }
            // Collects captured values; for example, template "/games/{id}" against "/games/7"
            // gives {id=7} when splitting yields ["games","7"].
            matchedValues = new RouteValueDictionary();
            for (int i2 = 0; i2 < pathSegmentCount; i2++) {
                TemplatePart part = this.mTemplate.getSimpleSegment(i2);
                if (part.isParameter()) {
                    matchedValues.put(part.getName(), segments.get(i2));
                }
            }
            // Merge order sets precedence: path values beat requested values, which beat defaults,
            // because neither merge overwrites.
            RouteValueDictionary.mergeValues(matchedValues, requestedValues, false);
            RouteValueDictionary.mergeValues(matchedValues, this.mDefaults, false);
            // Constraints run on the merged map, so a default or requested value can satisfy a
            // parameter the path left out.
            for (Map.Entry<String, IRouteConstraint> entry : this.mTemplate.getConstraints().entrySet()) {
                String parameterName = entry.getKey();
                if (!entry.getValue().match(parameterName, matchedValues)) {
                    return NO_MATCH;
                }
            }
            return matchedValues;
        }
        return NO_MATCH;
    }
}
