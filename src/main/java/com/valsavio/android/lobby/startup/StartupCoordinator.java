/*
 * Starts the application's startup sequence through IStartupManager and reports the outcome as a
 * bolts Task. The state moves from IDLE to PENDING when start first runs. It then becomes COMPLETE
 * once phase EIGHT has started, or ERROR when the started() stream fails. Later start calls
 * resolve at once from COMPLETE or ERROR; calls made while PENDING subscribe again to the same
 * run. Each caller's token cancels only that caller's task; it does not stop the startup.
 */
package com.valsavio.android.lobby.startup;

import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.ErrorOnlySubscriber;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.StartedEvent;
import com.valsavio.android.startup.StartupPhase;
import com.valsavio.android.util.ObservableValue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartupCoordinator implements IStartupCoordinator
{
    static final Logger LOG = LoggerFactory.getLogger(StartupCoordinator.class);

    @Inject
    public StartupCoordinator(IStartupManager startupManager) {
        mStartupManager = startupManager;
    }

    IStartupManager mStartupManager;
    /**
     * Set only by the error subscriber, and read when a later start call finds the state at ERROR.
     */
    Throwable mStartupError;
    final ObservableValue<StartupState> mStartupStateValue = new ObservableValue<>(
            StartupState.IDLE);

    @Override
    public boolean checkComplete() {
        return checkStartupState(StartupState.COMPLETE);
    }

    @Override
    public boolean checkStartupState(StartupState startupState) {
        // Compares the current value by equals; checkComplete is this check with COMPLETE.
        return mStartupStateValue.get().equals(startupState);
    }

    @Override
    public Task<Boolean> start(final Executor executor, final CancellationToken cancellationToken) {
        // The returned task is settled through tcs by the subscriber callbacks, not by the task
        // Task.call creates. That task finishes as soon as the subscriptions are made.
        final TaskCompletionSource<Boolean> tcs = new TaskCompletionSource<>();

        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StartupState startupState = mStartupStateValue.get();

                // A cancelled token settles this caller's task as cancelled and leaves the startup
                // state unchanged.
                if (cancellationToken.isCancellationRequested()) {
                    tcs.setCancelled();
                } else {
                    if (startupState.equals(StartupState.COMPLETE)) {
                        // the process already finished, resolve immediately
                        tcs.setResult(true);
                    } else if (startupState.equals(StartupState.ERROR)) {
                        // the process already resulted in an error, reject immediately
                        tcs.setError(new Exception(mStartupError));
                    } else {
                        // Only IDLE calls startAll; a caller that finds PENDING skips it and just
                        // subscribes to the run already in progress.
                        if (startupState.equals(StartupState.IDLE)) {
                            // the result of startAll is not used; completion and errors are
                            // observed through the subscriptions below
                            mStartupManager.startAll();
                            CrashDetection.leaveBreadcrumb("Starting application");
                            // PENDING is set after startAll, so a later caller sees it and does
                            // not start a second run.
                            mStartupStateValue.set(StartupState.PENDING);
                        }

                        // The first StartedEvent for phase EIGHT ends the wait; the subscriber
                        // unsubscribes itself so it fires at most once.
                        mStartupManager
                                .afterStarted(StartupPhase.EIGHT)
                                .subscribe(new ActionOnlySubscriber<StartedEvent>() {
                                    @Override
                                    public void call(StartedEvent startedEvent) {
                                        this.unsubscribeWhenSubscribed();
                                        // The state is set before the result, so continuations
                                        // on the task already see COMPLETE, and also when this
                                        // caller's token was cancelled.
                                        mStartupStateValue.set(StartupState.COMPLETE);

                                        if (cancellationToken.isCancellationRequested()) {
                                            tcs.setCancelled();
                                        } else {
                                            LOG.info("STARTUP COMPLETE");
                                            CrashDetection.leaveBreadcrumb("Startup Manager COMPLETE");
                                            tcs.setResult(true);
                                        }
                                    }
                                });

                        // The started() stream is watched only for errors; its normal events are
                        // ignored here.
                        mStartupManager
                                .started()
                                .subscribe(new ErrorOnlySubscriber<StartedEvent>() {
                                    @Override
                                    public void handleError(Throwable error) {
                                        unsubscribeWhenSubscribed();
                                        // The error is stored before the state changes, so a start
                                        // call that sees ERROR wraps the real cause.
                                        mStartupError = error;
                                        mStartupStateValue.set(StartupState.ERROR);

                                        // A cancelled caller gets a cancelled task, but the ERROR
                                        // state and cause stay recorded for other callers.
                                        if (cancellationToken.isCancellationRequested()) {
                                            tcs.setCancelled();
                                        } else {
                                            CrashDetection.leaveBreadcrumb("Startup Manager ERROR");
                                            LOG.error("STARTUP ERROR", error);
                                            // The cause is wrapped in a new Exception, the same
                                            // way the immediate ERROR path does it.
                                            tcs.setError(new Exception(error));
                                        }
                                    }
                                });
                    }
                }

                return null;
            }
        }, executor, cancellationToken);

        // Returned right away, while it is still unsettled if startup is pending.
        return tcs.getTask();
    }
}
