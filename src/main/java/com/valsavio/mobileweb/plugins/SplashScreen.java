/*
 * Hides the host activity's loading dialog when the web game asks, doing the work on the UI thread
 * and signalling success afterwards. Any other action returns false.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.mobileweb.NwjcGameActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashScreen extends CordovaPlugin {

    private static final Logger LOG = LoggerFactory.getLogger(SplashScreen.class.getSimpleName());

    private static final String ACTION_REMOVE_SPLASH_SCREEN = "removeSplashScreen";

    /**
     * Assumes the Cordova activity is an NwjcGameActivity; otherwise the cast throws
     * ClassCastException, here on the UI thread inside the posted task.
     */
    private NwjcGameActivity getNwjcActivity() {
        return (NwjcGameActivity) this.cordova.getActivity();
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // execute returns true as soon as the task is posted, before the dialog is hidden.
        if (action.equals(ACTION_REMOVE_SPLASH_SCREEN)) {
            LOG.debug("Removing Splash");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NwjcGameActivity activity = getNwjcActivity();
                    activity.hideLoadingDialog();
                    callbackContext.success();
                }
            });
        } else {
            return false;
        }

        return true;
    }
}
