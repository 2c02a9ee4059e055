/*
 * Stand-in for Crosswalk's XWalkResourceClient (Crosswalk, a web renderer, is served by no
 * registry): the load events of an XWalkView. Only the members this project calls or overrides.
 */
package org.xwalk.core;

import android.net.http.SslError;
import android.webkit.ValueCallback;

public class XWalkResourceClient {
    public XWalkResourceClient(XWalkView view) {
    }

    public void onLoadStarted(XWalkView view, String url) {
    }

    public void onLoadFinished(XWalkView view, String url) {
    }

    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
    }

    /** By default a page with a certificate error is refused. */
    public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
        callback.onReceiveValue(false);
    }

    /** True when the app takes the URL itself and the view does not go there. */
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }
}
