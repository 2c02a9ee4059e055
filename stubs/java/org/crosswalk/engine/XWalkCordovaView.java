/*
 * Stand-in for the Crosswalk Cordova engine's XWalkCordovaView (Crosswalk, a web renderer, is
 * served by no registry): the XWalkView a Cordova web view renders in. Only the members this
 * project calls.
 */
package org.crosswalk.engine;

import android.content.Context;

import org.apache.cordova.CordovaPreferences;
import org.xwalk.core.XWalkView;

public class XWalkCordovaView extends XWalkView {
    public XWalkCordovaView(Context context, CordovaPreferences preferences) {
        super(context);
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }
}
