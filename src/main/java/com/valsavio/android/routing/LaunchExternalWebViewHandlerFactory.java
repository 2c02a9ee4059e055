/*
 * Builds route handlers that ask an injected IWebViewService for the request of a given
 * WebViewType and open its URL outside the app with ACTION_VIEW. The factory holds the service.
 * Each handler it builds keeps that service plus its own type, and looks up the URL again each
 * time the route is handled rather than storing it.
 */
package com.valsavio.android.routing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;
import com.valsavio.android.util.Guard;
import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.UnsupportedWebViewException;
import com.valsavio.android.web.WebViewType;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LaunchExternalWebViewHandlerFactory {

    private IWebViewService mWebViewService;

    @Inject
    public LaunchExternalWebViewHandlerFactory(IWebViewService webViewService) {
        mWebViewService = webViewService;
    }

    /**
     * Guard.againstNull checks the type when the handler is built, not when the route is later
     * handled.
     */
    public IRouteHandler buildHandler(@Nonnull WebViewType webViewType) {
        return new WebViewRouteHandler(mWebViewService,
                                       Guard.againstNull(webViewType, "webViewType"));
    }

    private static class WebViewRouteHandler implements IRouteHandler {

        private static final Logger LOG = LoggerFactory.getLogger(WebViewRouteHandler.class);
        private IWebViewService webViewService;
        private WebViewType webViewType;

        public WebViewRouteHandler(IWebViewService service, WebViewType webViewType) {
            webViewService = service;
            this.webViewType = webViewType;
        }

        @Override
        public boolean handleRoute(Activity activity, RouteValueDictionary routeValues) {
            try {
                // The URL is fetched on every call, so whatever the service returns at that moment
                // is what opens.
                String url = webViewService.getRequest(webViewType).getUrl();
                LOG.info("Launching {} in browser.", url);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                activity.startActivity(browserIntent);
                return true;
            } catch (UnsupportedWebViewException |
                    LaunchTokenNotPresentException webViewEx) {

                // Both exceptions are sent as warnings and turned into false, so an enclosing
                // RouteHandlerChain goes on to its next handler.
                CrashDetection.sendWarning(webViewEx);
                return false;
            }
        }
    }
}
