/*
 * Wraps another constraint so that a missing key counts as a match; when the key is present, the
 * inner constraint decides.
 */
package com.valsavio.android.routing.constraints;

import com.valsavio.android.routing.IRouteConstraint;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class OptionalRouteConstraint implements IRouteConstraint {
    private IRouteConstraint mInnerConstraint;

    /* package */ OptionalRouteConstraint(@Nonnull IRouteConstraint innerConstraint) {
        mInnerConstraint = Guard.againstNull(innerConstraint, "innerConstraint");
    }

    @Override
    public boolean match(String routeKey, RouteValueDictionary values) {
        Guard.againstNullOrEmpty(routeKey, "routeKey");
        Guard.againstNull(values, "values");

        // Only the key's presence is tested here, so a key mapped to null is still handed to the
        // inner constraint.
        return !values.containsKey(routeKey) || mInnerConstraint.match(routeKey, values);
    }
}
