/*
 * Stand-in for Crosswalk's XWalkInitializer (Crosswalk, a web renderer, is served by no
 * registry): the stand-in renderer is Android's WebView, which needs no start-up, so
 * initialisation completes at once. Only the members this project calls.
 */
package org.xwalk.core;

import android.content.Context;

public class XWalkInitializer {
    public interface XWalkInitListener {
        void onXWalkInitStarted();

        void onXWalkInitCancelled();

        void onXWalkInitFailed();

        void onXWalkInitCompleted();
    }

    private final XWalkInitListener mListener;

    public XWalkInitializer(XWalkInitListener listener, Context context) {
        mListener = listener;
    }

    public boolean initAsync() {
        mListener.onXWalkInitStarted();
        mListener.onXWalkInitCompleted();
        return true;
    }
}
