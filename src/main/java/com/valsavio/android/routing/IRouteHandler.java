/*
 * Acts on a matched route for an activity, given its route values, and returns a boolean result.
 */
package com.valsavio.android.routing;

import android.app.Activity;

public interface IRouteHandler {

    boolean handleRoute(Activity activity, RouteValueDictionary routeValues);
}
