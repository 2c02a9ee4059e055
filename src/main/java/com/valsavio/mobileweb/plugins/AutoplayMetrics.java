/*
 * Receives autoplay events from the web layer through Cordova's execute and turns each into a
 * metric record for the current game. execute picks the event by action name, reads a count for
 * the three counted events, and hands it to one of four log methods. Each log method submits a
 * task to Cordova's shared thread pool. That task builds the record with AutoplayMetricBuilder,
 * tags it with the host activity's game name, and passes it to the process-wide metrics logger.
 * Failures while logging are caught and written to the log and are never reported back to the
 * caller.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.android.metrics.AutoplayMetricBuilder;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.mobileweb.GameHost;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoplayMetrics extends CordovaPlugin {
    private final static String ACTION_LOG_STARTED = "logStarted";
    private final static String ACTION_LOG_STARTED_UNTIL_STOP = "logStartedUntilStop";
    private final static String ACTION_LOG_COMPLETED = "logCompleted";
    private final static String ACTION_LOG_USER_STOPPED = "logUserStopped";

    private final static Logger LOG = LoggerFactory.getLogger(AutoplayMetrics.class.getSimpleName());
    /**
     * Fetched once when the class loads and shared by every instance of this plugin.
     */
    private final static IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    /**
     * Assumes the Cordova activity implements GameHost; if it does not, the cast throws
     * ClassCastException. It is called inside the pool tasks, so the name is read when the task
     * runs, not when the event arrives.
     */
    private String getGameName() {
        return ((GameHost)cordova.getActivity()).getGameName();
    }

    private void logAutoplayComplete(final int count) {

        // A shut-down pool would reject the task, so the metric is dropped quietly instead.
        if (cordova.getThreadPool().isShutdown() || cordova.getThreadPool().isTerminated()) {
            return;
        }

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    METRICS.log(AutoplayMetricBuilder.gameplay(getGameName()).completed(count));
                } catch (Exception e) {
                    LOG.error("Error logging autoplay start metric.", e);
                }
            }
        });
    }

    private void logAutoplayStart(final int count) {
        if (cordova.getThreadPool().isShutdown() || cordova.getThreadPool().isTerminated()) {
            return;
        }

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    METRICS.log(AutoplayMetricBuilder.gameplay(getGameName()).started(count));
                } catch (Exception e) {
                    LOG.error("Error logging autoplay start metric.", e);
                }
            }
        });
    }

    private void logAutoplayStartUtilStop() {
        if (cordova.getThreadPool().isShutdown() || cordova.getThreadPool().isTerminated()) {
            return;
        }

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    METRICS.log(AutoplayMetricBuilder.gameplay(getGameName()).startedUnlimited());
                } catch (Exception e) {
                    LOG.error("Error logging autoplay start metric.", e);
                }
            }
        });
    }

    private void logAutoplayUserStopped(final int count) {
        if (cordova.getThreadPool().isShutdown() || cordova.getThreadPool().isTerminated()) {
            return;
        }

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    METRICS.log(AutoplayMetricBuilder.gameplay(getGameName()).cancelled(count));
                } catch (Exception e) {
                    LOG.error("Error logging autoplay start metric.", e);
                }
            }
        });
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean handled = true;
        // Only the started, completed and user-stopped actions carry a count as their first
        // argument. logStartedUntilStop carries none, so count stays 0 and is not used.
        final boolean needsCount = ACTION_LOG_STARTED.equals(action)
                || ACTION_LOG_COMPLETED.equals(action)
                || ACTION_LOG_USER_STOPPED.equals(action);
        // A missing or non-numeric first argument throws JSONException out of execute before any
        // metric is queued.
        final int count = needsCount ? args.getInt(0) : 0;

        switch(action) {
            case ACTION_LOG_STARTED:
                logAutoplayStart(count);
                break;
            case ACTION_LOG_STARTED_UNTIL_STOP:
                logAutoplayStartUtilStop();
                break;
            case ACTION_LOG_COMPLETED:
                logAutoplayComplete(count);
                break;
            case ACTION_LOG_USER_STOPPED:
                logAutoplayUserStopped(count);
                break;
            // Returning false for an unknown action tells Cordova the call was not handled. Known
            // actions return true even when the pool is shut down and nothing is logged.
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
