/*
 * Edits a URI builder in place; DeepLinkFilter passes null route values when it has no template.
 */
package com.valsavio.android.routing;

public interface IRouteRewriter {
    void rewrite(RouteUriBuilder uriBuilder, RouteValueDictionary routeValues);
}
