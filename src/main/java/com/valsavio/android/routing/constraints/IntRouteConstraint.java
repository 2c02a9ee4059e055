/*
 * Checks that a route value is present and consists of an optional leading minus followed only by
 * digits. match looks up the key in the dictionary and passes the value to isInteger.
 */
package com.valsavio.android.routing.constraints;

import com.valsavio.android.routing.IRouteConstraint;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

public class IntRouteConstraint implements IRouteConstraint {
    /* package */ IntRouteConstraint() {
    }

    /**
     * "-12" passes; "-", "1-2", "" and null fail. There is no range check, so digits beyond int
     * range still pass, and Character.isDigit also accepts non-ASCII digits.
     */
    private boolean isInteger(String s) {
        boolean result = false;
        if (!StringUtils.isNullOrEmpty(s)) {
            result = true;
            for (int i = 0; i < s.length(); i++) {
                if (!((i == 0 && s.charAt(i) == '-' && s.length() != 1) ||
                        Character.isDigit(s.charAt(i)))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean match(String routeKey, RouteValueDictionary values) {
        Guard.againstNullOrEmpty(routeKey, "routeKey");
        Guard.againstNull(values, "values");

        return values.containsKey(routeKey) && isInteger(values.get(routeKey));
    }
}
