/*
 * Lets the web game leave for lobby screens: the lobby itself, banking, registration or
 * responsible gaming, or back to the lobby with an error. Each execute call first takes the single
 * permit of a semaphore created in initialize. It then posts the matching lobby bridge call to the
 * UI thread and signals success from there. Only the responsible-gaming path gives the permit
 * back. After any other action, including an unknown one, later calls wait one second for the
 * permit and are then dropped.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.mobileweb.GameHost;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LobbyNavigator extends CordovaPlugin {

	private static final Logger LOG = LoggerFactory.getLogger(LobbyNavigator.class.getSimpleName());

	private static final String ACTION_RETURN_TO_LOBBY = "returnToLobby";
    private static final String ACTION_LAUNCH_BANKING = "launchBanking";
    private static final String ACTION_LAUNCH_REGISTRATION = "launchRegistration";
    private static final String ACTION_RESPONSIBLE_GAMING = "launchResponsibleGaming";
    private static final String ACTION_LAUNCH_ERROR = "launchError";

    /**
     * Boxed so it can be compared with equals against the raw Object read from the JSON arguments.
     */
    private static final Integer LAUNCH_ERROR_CATEGORY = 3;

    /**
     * Null until initialize runs, so execute must not be called before that.
     */
    private Semaphore mNavigationLock;

	private ILobbyBridge getLobbyBridge() {
		return ((GameHost) cordova.getActivity()).getLobby();
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
        mNavigationLock = new Semaphore(1);
	}

    private boolean canNavigate() {
        boolean success = false;

        try {
            // Blocks the calling thread for up to one second; an interrupt counts as failure and
            // the call is ignored.
            success = mNavigationLock.tryAcquire(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Ignore
        }

        return success;
    }

    private void allowNavigate() {
        mNavigationLock.release();
    }

	@Override
	public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

        if (!canNavigate()) {
            LOG.warn("Ignoring execute({}).", action);
            // Returns true so the ignored call is reported as handled, though its callback is
            // never invoked.
            return true;
        }

		if (action.equals(ACTION_RETURN_TO_LOBBY)) {
			LOG.debug("Returning To Lobby");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLobbyBridge().returnFromGame();
                    callbackContext.success();
                }
            });
        } else if (action.equals(ACTION_LAUNCH_BANKING)) {
            LOG.debug("Returning To Banking");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLobbyBridge().launchBanking();
                    callbackContext.success();
                }
            });
        } else if (action.equals(ACTION_LAUNCH_REGISTRATION)) {
            LOG.debug("Returning To Registration");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLobbyBridge().launchRegistration();
                    callbackContext.success();
                }
            });
        } else if (action.equals(ACTION_RESPONSIBLE_GAMING)) {
            LOG.debug("Launching Responsible Gaming URL");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLobbyBridge().launchResponsibleGaming();
                    // Released on the UI thread after the bridge call. A second navigation
                    // arriving before then waits for the permit or is dropped after one second.
                    allowNavigate();
                    callbackContext.success();
                }
            });
        } else if (action.equals(ACTION_LAUNCH_ERROR)) {
            // JSONArray.get returns the parsed value as is, so category and code may be any JSON
            // type. A missing index throws JSONException with the permit still held.
            final Object errorCategory = args.get(0);
            final Object errorCode = args.get(1);
            LOG.debug("Returning To Lobby. Game Error: [" + errorCategory + "][" + errorCode + "].");

            // Matches only an integer. A category of 3 sent from JavaScript parses to Integer 3
            // and is logged as a launch failure, while the string "3" or 3.5 is not.
            if (LAUNCH_ERROR_CATEGORY.equals(errorCategory)) {
                ((GameHost)cordova.getActivity()).logLaunchFailure(errorCode.toString());
            }

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLobbyBridge().returnFromGameWithError(errorCode, errorCategory);
                    callbackContext.success();
                }
            });
		}else {
			LOG.warn("Unhandled Action [" + action + "]");
			return false;
		}

		return true;
	}
}
