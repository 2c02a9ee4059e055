/*
 * Tests one value against a rule, with the other route values available to the decision.
 */
package com.valsavio.android.routing;

public interface IRouteConstraint {

    boolean match(String value, RouteValueDictionary routeValues);
}
