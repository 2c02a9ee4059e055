/*
 * Stand-in for Crosswalk's XWalkUIClient (Crosswalk, a web renderer, is served by no registry):
 * the page events of an XWalkView. Only the members this project calls or overrides.
 */
package org.xwalk.core;

public class XWalkUIClient {
    public enum LoadStatus {
        FINISHED, FAILED, CANCELLED
    }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }
}
