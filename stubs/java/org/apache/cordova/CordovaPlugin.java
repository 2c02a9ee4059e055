/*
 * Stand-in for Cordova Android's CordovaPlugin (no registry serves the Cordova Android framework):
 * the base of the native side of a page's plugin. Only the members this project calls or
 * overrides.
 */
package org.apache.cordova;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;
    public CordovaWebView webView;

    /** Called once, when the plugin is first used or at start-up for "onload" plugins. */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * Runs an action the page asked for; answers through the callback context.
     *
     * @return false when the action is unknown
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /** Another address for a resource the web view loads, or null to load it as it is. */
    public Uri remapUri(Uri uri) {
        return null;
    }

    /** A message posted to the plugins; a non-null answer ends its delivery. */
    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onResume(boolean multitasking) {
    }
}
