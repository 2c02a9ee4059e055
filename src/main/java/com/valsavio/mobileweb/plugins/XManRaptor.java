/*
 * Relays packets from the web game to the host's raptor bridge and returns the bridge's reply.
 * execute queues sendPacket on Cordova's thread pool. sendPacket waits for the bridge's first
 * response and reports it, or the exception message, through the callback.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.android.raptor.xman.XManRaptorBridge;
import com.valsavio.mobileweb.GameHost;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XManRaptor extends CordovaPlugin {
    private static final String ACTION_SEND_PACKET = "sendPacket";
    private static final Logger LOG = LoggerFactory.getLogger(XManRaptor.class.getSimpleName());

    private XManRaptorBridge getRaptorBridge() { return ((GameHost)cordova.getActivity()).getRaptorBridge(); }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    private void sendPacket(String packet, CallbackContext callbackContext) {
        LOG.trace("Intercepted XMan Packet. {}", packet);
        try {
            // toBlocking().first() holds the pool thread until the bridge emits. If the bridge
            // completes without a value, first() throws and the error path reports it.
            String response = getRaptorBridge().send(packet).toBlocking().first();
            LOG.debug(response);
            callbackContext.success(response);
        }
        catch (Exception e) {
            LOG.error("Error processing " + packet, e);
            callbackContext.error(e.getMessage());
        }
    }


    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean handled = false;
        if (action.equals(ACTION_SEND_PACKET)) {
            final String packet = args.getString(0);
            // With the pool shut down, nothing is queued and execute returns false, so the
            // callback is never invoked.
            if (!cordova.getThreadPool().isShutdown() && !cordova.getThreadPool().isTerminated()) {
                // The explicit reference reaches the outer sendPacket from inside the anonymous
                // Runnable.
                final XManRaptor self = this;
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        self.sendPacket(packet, callbackContext);
                    }
                });
                handled = true;
            }
        }

        return handled;
    }
}
