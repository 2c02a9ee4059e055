/*
 * Stand-in for Crosswalk's XWalkPreferences (Crosswalk, a web renderer, is served by no
 * registry): the renderer's switches. Remote debugging switches Android's WebView debugging.
 * Only the members this project calls.
 */
package org.xwalk.core;

import android.webkit.WebView;

public class XWalkPreferences {
    public static final String REMOTE_DEBUGGING = "remote-debugging";

    /** The stand-in renderer has no other switches. */
    public static void setValue(String key, boolean enabled) {
        if (REMOTE_DEBUGGING.equals(key)) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}
