/*
 * Forwards the web layer's gameLaunched event to the host activity's launch-success handler. Any
 * other action returns false, so Cordova treats it as unhandled.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.mobileweb.GameHost;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class GameLaunchMetrics extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean handled = false;
        switch (action) {
            case "gameLaunched":
                ((GameHost)cordova.getActivity()).onLaunchSuccess();
                handled = true;
                break;
        }

        return handled;
    }
}
