/*
 * Stand-in for Cordova Android's CallbackContext (no registry serves the Cordova Android
 * framework): answers one plugin call by running the page's callback,
 * cordova.callbackFromNative(id, ok, message). Only the members this project calls.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String mCallbackId;
    private final CordovaWebView mWebView;
    private boolean mFinished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        mCallbackId = callbackId;
        mWebView = webView;
    }

    /** A call is answered once; later answers are dropped. */
    private void answer(boolean ok, String messageJs) {
        synchronized (this) {
            if (mFinished) {
                return;
            }
            mFinished = true;
        }
        mWebView.loadUrl("javascript:cordova.callbackFromNative(" + JSONObject.quote(mCallbackId) + "," + ok + ","
                + messageJs + ");");
    }

    public void success() {
        answer(true, "null");
    }

    public void success(String message) {
        answer(true, JSONObject.quote(message));
    }

    public void success(JSONObject message) {
        answer(true, message.toString());
    }

    public void success(JSONArray message) {
        answer(true, message.toString());
    }

    public void error(String message) {
        answer(false, JSONObject.quote(message));
    }
}
