/*
 * Bridges calls from the JavaScript in a rich media message page to the native activity that hosts
 * it. Cordova hands each call to execute, whose switch maps the action name to one private
 * handler. Most handlers log a metric, read their arguments from the JSONArray on the calling
 * thread, and post the matching presenter or activity call to the UI thread. Every handler reaches
 * the host through getRmmActivity, so the plugin only works inside a RichMediaMessageActivity, and
 * nothing is ever sent back to the page through the callback.
 */
package com.valsavio.android.lobby.rmm;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.ModuleIdentifier;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RmmPlugin extends CordovaPlugin {
    private static final Logger LOG = LoggerFactory.getLogger(RichMediaMessageActivity.class);
    /**
     * Fetched once when the class loads and shared by all instances; every metric logged below is
     * built from the richMediaMessage builder.
     */
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    /**
     * Action names the page passes to execute; each must equal the JavaScript's string exactly,
     * since the switch compares whole strings. LAUNCH_REGISTRATION_SUBKEY is not an action but the
     * metric key for registration.
     */
    private static final String ERROR = "logError";
    private static final String CLOSE_RMM = "rmmClosed";
    private static final String LAUNCH_WEB_PAGE = "launchWebPage";
    private static final String LAUNCH_GAME = "launchGame";
    private static final String LAUNCH_ACCOUNT = "launchMyAccount";
    private static final String LAUNCH_BANKING = "launchBanking";
    private static final String LAUNCH_REGISTRATION = "launchRegistration";
    private static final String LOG_PLAYER_INTERACTION = "logPlayerData";
    private static final String READY_TO_SHOW = "rmmReadyToShow";
    private static final String SHOW_UNSUPPORTED_ACTION_MESSAGE = "showUnsupportedActionMessage";
    private static final String LAUNCH_REGISTRATION_SUBKEY = "registration";
    private static final String ON_PAGE_LOADING_ERROR = "onPageLoadingError";
    private static final String ON_PAGE_LOADED = "onPageLoaded";

    /**
     * Casts the Cordova interface to the hosting activity; in any other host the cast throws
     * ClassCastException, either on the calling thread or, inside a posted Runnable, on the UI
     * thread.
     */
    private RichMediaMessageActivity getRmmActivity() {
        return ((RichMediaMessageActivity) cordova);
    }

    @Override
    public void initialize(final CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    private void processCloseRmm() {
        // Logged before the close is posted, so the dismissal is recorded even if closing later
        // fails.
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().dismissed());

       // Cordova calls execute away from the UI thread, so the presenter call is posted to it; the
       // same pattern repeats in the other handlers.
       cordova.getActivity().runOnUiThread(new Runnable() {
           @Override
           public void run() {
               getRmmActivity().getPresenter().closeRMM();
           }
       });

    }

    /**
     * Serves both logError and onPageLoadingError. The notDisplayed metric is logged before
     * parsing, so a malformed call is still counted and then throws JSONException out of execute.
     */
    private void processError(JSONArray args) throws JSONException {
        // Notify our metrics we didn't display this content.
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().notDisplayed());


        // Expects [message, code, failingUrlId]; a missing index, or a value that cannot be read
        // as an int, throws JSONException. Values are copied into finals so the Runnable can
        // capture them.
        final String errorMessage = args.getString(0);
        final int errorCode = args.getInt(1);
        final int failingUrlId = args.getInt(2);

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().getPresenter().handlePageLoadError(errorMessage, errorCode, failingUrlId);
            }
        });
    }



    private void processLaunchAccount() {
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().supported("launch_account"));

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            getRmmActivity().getPresenter().launchAccount();
            }
        });
    }

    private void processLaunchBanking() {
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().supported("launch_banking"));

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().getPresenter().launchBanking();
            }
        });
    }

    /**
     * args is [gameId, clientId]. The module identifier is resolved on the calling thread and only
     * the launch is posted, so a failure in getModuleIdentifier propagates out of execute.
     */
    private void processLaunchGame(JSONArray args) throws JSONException {
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().supported("launch_game"));
        int gameId = args.getInt(0);
        int clientId = args.getInt(1);

        final ModuleIdentifier moduleIdentifier = getRmmActivity().getPresenter().getModuleIdentifier(gameId, clientId);

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().getPresenter().launchGame(moduleIdentifier);
            }
        });
    }

    private void processLaunchRegistration() {
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().supported(LAUNCH_REGISTRATION_SUBKEY));

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().getPresenter().launchRegistration();
            }
        });
    }

    private void processLaunchWebPage(JSONArray args) throws JSONException {
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().supported("launch_webpage"));
       // args[0] is the URL to open; a missing value throws JSONException after the metric has
       // been logged.
       final String url = args.getString(0);

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().getPresenter().launchWebPage(url);
            }
        });

    }

    /**
     * Unlike the other handlers, this one never lets parsing fail the call. A null array or a null
     * or missing first element is ignored, and any exception from parsing or posting is caught and
     * logged as a warning. Exceptions thrown later inside the posted Runnable fall outside this
     * try. No metric is logged.
     */
    private void processLogPlayerResponse(final JSONArray args) throws JSONException {
        if (args != null && !args.isNull(0)) {
            try {
                // The first element must be an object with rmmGuid as a string and
                // playerResponseTypeId and linkIndex as ints; a missing key throws and is caught
                // below.
                JSONObject json = args.getJSONObject(0);
                final String rmmGuid = json.getString("rmmGuid");
                final int playerResponseTypeId = json.getInt("playerResponseTypeId");
                final int linkIndex = json.getInt("linkIndex");

                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getRmmActivity().getPresenter().logPlayerResponseRequest(rmmGuid, playerResponseTypeId, linkIndex);
                    }
                });
            } catch (Exception ex) {
                LOG.warn("RMM Player response not logged {}", ex);
            }
        }
    }

    /**
     * Calls the activity itself rather than its presenter, and logs no metric.
     */
    private void processPageLoaded(){
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().onPageLoaded();
            }
        });

    }

    private void processReadyToShow() {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().getPresenter().readyToShow();
            }
        });
    }

    private void processShowUnsupportedAction(JSONArray args) throws JSONException {
        // Read before the metric because the metric carries it, so a call without a readable int
        // at index 0 throws JSONException and logs nothing.
        final int actionTypeId = args.getInt(0);
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().unsupported(actionTypeId));

        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRmmActivity().getPresenter().showNotSupportedDialog();
            }
        });

    }

    /**
     * Unknown actions match no case and return false, so Cordova answers them with "Invalid
     * action". callbackContext is never used, so no result goes back to the page.
     * JSONException from argument parsing propagates to Cordova.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        LOG.debug("RMM: " + action);

        // A null action makes the string switch throw NullPointerException.
        switch (action) {
            case READY_TO_SHOW:
                processReadyToShow();
                break;

            case LOG_PLAYER_INTERACTION:
                processLogPlayerResponse(args);
                break;

            case LAUNCH_GAME:
                processLaunchGame(args);
                break;

            case LAUNCH_BANKING:
                processLaunchBanking();
                break;

            case LAUNCH_ACCOUNT:
                processLaunchAccount();
                break;

            case LAUNCH_WEB_PAGE:
                processLaunchWebPage(args);
                break;

            case LAUNCH_REGISTRATION:
                processLaunchRegistration();
                break;

            case SHOW_UNSUPPORTED_ACTION_MESSAGE:
                processShowUnsupportedAction(args);
                break;

            case CLOSE_RMM:
                processCloseRmm();
                break;
            // logError and onPageLoadingError take the same path, including the notDisplayed
            // metric.
            case ERROR:
                processError(args);
                break;

            case ON_PAGE_LOADING_ERROR:
                processError(args);
                break;

            case ON_PAGE_LOADED:
                processPageLoaded();
                break;

            default:
                return false;
        }

        // true only means the action was recognised and its arguments parsed; the posted UI work
        // runs afterwards, and its failures are not reported here.
        return true;
    }
}
