/*
 * Activity-scoped router that forwards every IRouter call to the injected router and adds
 * deep-link handling for the activity's current intent. A deep link is found in the intent,
 * accepted and possibly rewritten by DeepLinkManager, then matched to a Route by the delegate,
 * marked, and navigated to.
 */
package com.valsavio.android.routing;

import android.app.Activity;
import android.content.Intent;

import com.valsavio.android.di.ForActivity;

import java.net.URI;

import javax.inject.Inject;

@ForActivity
public class DeepLinkRouter extends ForwardingRouter {

    private Activity mActivity;
    private DeepLinkManager mDeepLinkManager;
    private IRouter mRouter;

    @Inject
    public DeepLinkRouter(Activity activity, IRouter router, DeepLinkManager deepLinkManager) {

        mActivity = activity;
        mRouter = router;
        mDeepLinkManager = deepLinkManager;
    }

    @Override
    protected IRouter delegate() {
        return mRouter;
    }

    @Override
    public void dispose() {

        // After dispose the activity and manager references are null, so hasDeepLink and
        // matchDeepLink cannot be used any more.
        super.dispose();

        mActivity = null;
        mDeepLinkManager = null;
    }

    public boolean hasDeepLink() {

        Intent intent = mActivity.getIntent();
        return DeepLinkManager.hasDeepLinkData(intent);
    }

    public Route matchDeepLink() {

        Intent intent = mActivity.getIntent();
        URI uri = mDeepLinkManager.match(intent);

        if (uri == null)
            return null;

        Route route = mRouter.match(uri);

        // Puts deeplink=true into the route's values so the deep-link origin travels with the
        // route.
        if (route != null)
            route.getValues().putBoolean("deeplink", true);

        return route;
    }

    public boolean navigateToDeepLink() {

        Route route = matchDeepLink();

        // False when there is no deep link, no filter accepts it, or no route matches; otherwise
        // the router's navigation result.
        return route == null
                ? false
                : mRouter.navigateTo(route);
    }
}
