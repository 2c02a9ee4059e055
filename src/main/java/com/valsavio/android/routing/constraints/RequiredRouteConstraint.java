/*
 * Matches when the key is present and its value is non-null; an empty string still matches, since
 * only null is rejected.
 */
package com.valsavio.android.routing.constraints;

import com.valsavio.android.routing.IRouteConstraint;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.util.Guard;

public class RequiredRouteConstraint implements IRouteConstraint {
    /* package */ RequiredRouteConstraint() {
    }

    @Override
    public boolean match(String routeKey, RouteValueDictionary values) {
        Guard.againstNullOrEmpty(routeKey, "routeKey");
        Guard.againstNull(values, "values");

        return values.containsKey(routeKey) && values.get(routeKey) != null;
    }
}
