/*
 * Route handler that opens one fixed URL, given at construction, with an ACTION_VIEW intent and
 * ignores the route values.
 */
package com.valsavio.android.routing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the route by opening the configured URL in the default browser.
 */
public class LaunchExternalBrowserHandler implements IRouteHandler {

    private static final Logger LOG =
            LoggerFactory.getLogger(LaunchExternalBrowserHandler.class);

    private String mUrl;

    public LaunchExternalBrowserHandler(String url) {
        mUrl = url;
    }

    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary routeValues) {
        LOG.info("Launching {} in browser.", mUrl);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(mUrl));
        // A missing app for the URL surfaces as an exception from startActivity, not as a false
        // result.
        activity.startActivity(browserIntent);

        // Returning true ends a RouteHandlerChain here, so no later handler runs.
        return true;
    }

    @Override
    public String toString() {
        return String.format("LaunchExternalBrowserHandler{%s}", mUrl);
    }
}
