/*
 * Runs a login through the session service behind a progress dialog, retrying faulted attempts and
 * reporting failures in a dialog. Each public doLogin variant wraps one session-service call in a
 * Callable and passes it to performLogin. performLogin replaces the shared cancellation token,
 * starts getLoginActionResult and races it against the progress dialog. getLoginActionResult waits
 * for the socket connection before each attempt and repeats the call while attempts fault, up to
 * mAttempts times. The outcome is held until mMinimumLoginTime has passed, faults go through
 * showLoginError, and all dialogs are cleared before the returned task completes.
 */
package com.valsavio.android.lobby.login;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.lobby.session.ISessionService;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.util.BoltsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginDelegate implements IDisposable {
    private static final Logger LOG = LoggerFactory.getLogger(LoginDelegate.class.getSimpleName());

    /**
     * Replaced on every performLogin call; its token is shared by the timer, the progress dialog,
     * the attempts and most continuations of that one login.
     */
    private CancellationTokenSource mCancellationTokenSource = new CancellationTokenSource();

    IConnectionService mConnectionService;
    ISessionService mSessionService;
    LoginDialogsHelper mDialogsHelper;

    /**
     * Upper bound on attempts per login, read again before each retry. With the default of 1, a
     * faulted attempt is not retried.
     */
    int mAttempts = 1;
    int mConnectionTimeout = 15;
    /**
     * Milliseconds passed to Task.delay, read once per login; a login result is not delivered
     * sooner than this after performLogin starts.
     */
    int mMinimumLoginTime = 1000;

    //region Contructor
    @Inject public LoginDelegate(IConnectionService connectionService, ISessionService sessionService, LoginDialogsHelper dialogsHelper) {
        mConnectionService = connectionService;
        mSessionService = sessionService;
        mDialogsHelper = dialogsHelper;

        // Every construction calls start on both services, including each delegate the factory
        // builds.
        mConnectionService.start();
        mSessionService.start();
    }
    //endregion

    /* Login and config methods */
    //region Login and config methods
    public void setAttempts(int attemptLogin) {
        mAttempts = attemptLogin;
    }
    public void setConnectionTimeout(int connectionTimeoutInSeconds) {
        mConnectionTimeout = connectionTimeoutInSeconds;
    }
    public void setMinimumLoginTime(int milliseconds) {
        mMinimumLoginTime = milliseconds;
    }
    //endregion

    //region UI helpers
    private Task<Boolean> showLoggingInDialog(CancellationToken cancellationToken) {
        // If the progress dialog completes successfully, the result becomes a cancelled task. When
        // that happens before the login finishes, whenAny in performLogin picks it and the login
        // ends as cancelled without waiting for the login work.
        return mDialogsHelper
                .showLoginProgress(cancellationToken)
                .onSuccessTask(new Continuation<DialogResult, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<DialogResult> task) throws Exception {
                        return Task.cancelled();
                    }
                }, cancellationToken);
    }

    /**
     * Shows one dialog chosen by exception type and then re-raises the same exception, so callers
     * still see a faulted task. If the dialog task fails or is cancelled, that outcome replaces
     * the exception.
     */
    Task<Boolean> showLoginError(final Exception exception, CancellationToken cancellationToken) {
        if (exception instanceof TimeoutException) {
            return mDialogsHelper
                    .showNetworkError(cancellationToken)
                    .onSuccessTask(new Continuation<DialogResult, Task<Boolean>>() {
                        @Override
                        public Task<Boolean> then(Task<DialogResult> task) throws Exception {
                            return Task.forError(exception);
                        }
                    });
        }

        return mDialogsHelper
                .showLoginError(exception.getMessage(), cancellationToken)
                .onSuccessTask(new Continuation<DialogResult, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<DialogResult> task) throws Exception {
                        return Task.forError(exception);
                    }
                });
    }
    //endregion

    //region Perform login
    private Task<Boolean> performLogin(final Callable<Task<Boolean>> loginAction) {
        // The previous login's source goes to BoltsUtils.cancel and is replaced, so each call
        // works with its own token.
        BoltsUtils.cancel(mCancellationTokenSource);
        mCancellationTokenSource = new CancellationTokenSource();
        final CancellationToken cancellationToken = mCancellationTokenSource.getToken();

        // The timer starts with the login, so it sets a floor measured from the start. With the
        // default 1000, a login that succeeds after 300 ms waits about 700 ms more, and one that
        // takes 1500 ms adds no delay.
        final Task<Void> minimumTimeTask = Task.delay(mMinimumLoginTime, cancellationToken);
        final Task<Boolean> loginTask = getLoginActionResult(loginAction, cancellationToken);

        // Whichever task finishes first wins. The login branch maps to true however it ended, so a
        // fault or cancellation is not lost here; it is read from loginTask later.
        return Task
                .whenAny(Arrays.asList(
                        showLoggingInDialog(cancellationToken),
                        loginTask.continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
                            @Override
                            public Task<Boolean> then(Task<Boolean> task) throws Exception {
                                return Task.forResult(true);
                            }
                        })))
                .onSuccessTask(new Continuation<Task<?>, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<Task<?>> task) throws Exception {
                        // Passes on the winning task itself: true from the login branch, or the
                        // cancelled task from the dialog, which makes the following onSuccessTask
                        // steps skip.
                        return task.getResult().cast();
                    }
                }, cancellationToken)
                .onSuccessTask(new Continuation<Boolean, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<Boolean> task) throws Exception {
                        // Waits for both the timer and the login, then yields the login's own
                        // Boolean.
                        return BoltsUtils
                                .whenAll(minimumTimeTask, loginTask)
                                .onSuccess(new Continuation<Void, Boolean>() {
                                    @Override
                                    public Boolean then(Task<Void> task) throws Exception {
                                        return loginTask.getResult();
                                    }
                                }, cancellationToken);
                    }
                }, cancellationToken)
                .continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<Boolean> task) throws Exception {
                        // Only faults reach the error dialog; cancelled and successful tasks pass
                        // through unchanged. If the token is cancelled, this step is skipped and
                        // the task ends cancelled.
                        return task.isFaulted()
                                ? showLoginError(task.getError(), cancellationToken)
                                : task;
                    }
                }, cancellationToken)
                .continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(final Task<Boolean> task) throws Exception {
                        // This step takes no token, so dialogs are cleared after success, fault
                        // and cancellation alike, and only then does the caller get the earlier
                        // outcome. If clearing fails, that failure replaces the outcome.
                        return mDialogsHelper
                                .clearAllDialogs()
                                .onSuccessTask(new Continuation<Void, Task<Boolean>>() {
                                    @Override
                                    public Task<Boolean> then(Task<Void> voidTask) throws Exception {
                                        return task;
                                    }
                                });
                    }
                });
    }

    public Task<Boolean> doLogin(final Credentials credentials, final boolean storePasswordInSecuredStore) {
        return performLogin(new Callable<Task<Boolean>>() {
            @Override
            public Task<Boolean> call() throws Exception {
                return mSessionService.doLogin(credentials, storePasswordInSecuredStore);
            }
        });
    }

    public Task<Boolean> doLogin(final String sessionToken) {
        return performLogin(new Callable<Task<Boolean>>() {
            @Override
            public Task<Boolean> call() throws Exception {
                return mSessionService.doLogin(sessionToken);
            }
        });
    }

    public Task<Boolean> doPracticeLogin() {
        return performLogin(new Callable<Task<Boolean>>() {
            @Override
            public Task<Boolean> call() throws Exception {
                return mSessionService.doPracticeLogin();
            }
        });
    }

    public Task<Boolean> doRedeemLaunchToken(final String launchToken) {
        return performLogin(new Callable<Task<Boolean>>() {
            @Override
            public Task<Boolean> call() throws Exception {
                return mSessionService.doRedeemLaunchToken(launchToken);
            }
        });
    }
    //endregion

    //region Helper methods
    Task<Boolean> getLoginActionResult(final Callable<Task<Boolean>> loginAction, final CancellationToken cancellationToken) {
        // Per-call list of each attempt's completed task, in order; the last entry becomes the
        // result.
        final List<Task<Boolean>> attemptResults = new ArrayList<>();

        return Task
                .forResult((Void) null)
                .continueWhile(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        if (attemptResults.isEmpty()) {
                            return true;
                        }

                        final int lastIndex = attemptResults.size();
                        // Stops once mAttempts attempts are recorded. With mAttempts = 3, fault
                        // and fault lead to a third attempt, which is returned whatever its
                        // outcome.
                        if (lastIndex == mAttempts) {
                            return false;
                        }

                        final Task<Boolean> lastAttempt = attemptResults.get(lastIndex - 1);
                        // A success or a cancellation ends the loop; only a fault triggers another
                        // attempt.
                        return lastAttempt.isCompleted() && lastAttempt.isFaulted();
                    }
                }, new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> voidTask) throws Exception {
                        // Each attempt first waits up to mConnectionTimeout seconds for the
                        // socket. If that wait fails, the login action is skipped and the failure
                        // is recorded as this attempt.
                        return mConnectionService
                                .waitForSocketConnection(cancellationToken, mConnectionTimeout, TimeUnit.SECONDS)
                                .onSuccessTask(new Continuation<Boolean, Task<Task<Boolean>>>() {
                                    @Override
                                    public Task<Task<Boolean>> then(Task<Boolean> task) throws Exception {
                                        // Runs on the Bolts background executor. The Callable
                                        // returns a Task, so the result is nested and the next
                                        // step unwraps it.
                                        return Task.callInBackground(loginAction, cancellationToken);
                                    }
                                }, Task.BACKGROUND_EXECUTOR, cancellationToken)
                                .onSuccessTask(new Continuation<Task<Boolean>, Task<Boolean>>() {
                                    @Override
                                    public Task<Boolean> then(Task<Task<Boolean>> task) throws Exception {
                                        return task.getResult();
                                    }
                                }, cancellationToken)
                                .continueWithTask(new Continuation<Boolean, Task<Void>>() {
                                    @Override
                                    public Task<Void> then(Task<Boolean> task) throws Exception {
                                        // Runs on any outcome, so faults and cancellations are
                                        // recorded as attempts instead of breaking the loop.
                                        attemptResults.add(task);
                                        return Task.forResult((Void) null);
                                    }
                                });
                    }
                })
                .continueWithTask(new Continuation<Void, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<Void> task) throws Exception {
                        // Skipped when the token is cancelled, which makes the result a cancelled
                        // task.
                        return attemptResults.get(attemptResults.size() - 1);
                    }
                }, cancellationToken);
    }
    //endregion

    //region Dispose
    @Override public void dispose() {
        mSessionService = Disposer.dispose(mSessionService);
        mDialogsHelper = Disposer.dispose(mDialogsHelper);

        // The connection service is only dereferenced, not disposed.
        mConnectionService = null;
    }
    //endregion
}
