/*
 * Drives the login flow behind the login activity. `checkForInitialLogin` starts an automatic
 * login when stored or external credentials allow it, and `login` starts a manual one; both send
 * their result to `handleLoginResponse`. A cancelled attempt or a `LoginException` brings back the
 * input controls, while a `TimeoutException` closes the app. On success, navigation happens right
 * away if the screen is resumed; otherwise it waits for `resume()`. `pause()` and `resume()` keep
 * `mIsActive` and the pending-route flag in step with the activity lifecycle.
 */
package com.valsavio.android.lobby.login;

import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.LoginException;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RealLoginPresenter extends ActivityPresenter<RealLoginView> {
    private static final Logger LOG = LoggerFactory.getLogger(RealLoginPresenter.class.getSimpleName());
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private boolean mIsAutoLogin = false;

    private boolean mIsActive = false;
    /**
     * Records a successful login that arrived while the screen was paused. `resume()` clears it
     * with `getAndSet`, so the deferred route runs only once.
     */
    private AtomicBoolean mHasPendingRoute = new AtomicBoolean(false);

    private LoginDelegate mLoginDelegate;
    private IRouter mRouter;
    ISessionModel mSessionModel;
    private IStartupCoordinator mStartupCoordinator;

    @Inject
    public RealLoginPresenter(
        ISessionModel sessionModel,
        IRouter router,
        IStartupCoordinator startupCoordinator,
        LoginDelegate loginDelegate) {

        mSessionModel = sessionModel;
        mStartupCoordinator = startupCoordinator;
        mLoginDelegate = loginDelegate;
        mRouter = router;
    }

    public void setCredentials(Credentials credentials) {
        if (credentials != null) {
            mSessionModel.setExternalCredentials(credentials);
        }
    }

    private void doRoute() {
        // The presenter closes in both branches. The default view is used only when the router
        // reports there is no next destination.
        if (mRouter.navigateToNext()) {
            close();
            return;
        }

        mRouter.navigateToDefaultView();
        close();
    }

    private void showInputControls() {
        mIsAutoLogin = false;
        getView().showInputControls();
    }

    public boolean checkForInitialLogin() {
        // Any previous login credentials are cleared first, so `LoginInputsPresenter` shows
        // nothing stale when no automatic login happens.
        mSessionModel.setLoginCredentials(null);

        if (!mSessionModel.getCanAutoLogin() && !mSessionModel.hasExternalCredentials()) return false;

        // log in automatically with the stored or external credentials
        mIsAutoLogin = true;

        final Credentials credentials = mSessionModel.getCredentials();
        // The credentials being tried are stored as login credentials, so the input fields can
        // show this username if the attempt fails.
        mSessionModel.setLoginCredentials(credentials);

        mLoginDelegate.doLogin(credentials, true).continueWithTask(new Continuation<Boolean, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Boolean> task) throws Exception {
                // External credentials are reset after each automatic attempt, whatever the
                // result, before the response is handled.
                mSessionModel.resetExternalCredentials();
                return handleLoginResponse(task);
            }
        });

        return true;
    }

    @Override
    public void dispose() {
        // This must run before `mSessionModel` is nulled on the next lines.
        mSessionModel.setLoginCredentials(null);
        mLoginDelegate = Disposer.dispose(mLoginDelegate);
        mRouter = Disposer.dispose(mRouter);

        mStartupCoordinator = null;
        mSessionModel = null;
    }

    Task<Void> handleLoginResponse(Task<Boolean> task) {
        if (task.isCancelled()) {
            if (isViewAttached()) {
                showInputControls();
            }
        } else if (task.isFaulted()) {
            Throwable error = task.getError();
            // A `LoginException` restores the inputs only while a view is attached. A
            // `TimeoutException` closes and exits whether or not a view is attached. Any other
            // error leaves the screen unchanged.
            if (error instanceof LoginException && isViewAttached()) {
                showInputControls();
            }
            if (error instanceof TimeoutException) {
                closeAndExit();
            }
        } else {
            // Don't process routes until the view is resumed
            if (!mIsActive) {
                mHasPendingRoute.set(true);
            } else {
                doRoute();
            }
        }

        return null;
    }

    @Override
    protected void init() {
        // The OR short-circuits: `navigateTo("/startup")` is tried only when startup is
        // incomplete. The login screen is tracked and the session started only if startup is
        // complete or that navigation returns false.
        if (mStartupCoordinator.checkStartupState(StartupState.COMPLETE)
            || !mRouter.navigateTo("/startup")) {
            ANALYTICS.screen("LOGIN");
            mSessionModel.start();
        }
    }

    public boolean isAutoLogin() {
        // This reads the session model directly, so it reflects current session state rather than
        // any flag held in this presenter.
        return mSessionModel.getCanAutoLogin()
            || mSessionModel.hasExternalCredentials();
    }

    public void login(LoginInputContext loginContext) {
        mLoginDelegate
            .doLogin(loginContext.getLoginCredentials(), loginContext.getSaveAutoLogin())
            .continueWithTask(new Continuation<Boolean, Task<Void>>() {
                @Override
                public Task<Void> then(Task<Boolean> task) throws Exception {
                    return handleLoginResponse(task);
                }
            });
    }

    public void pause() {
        mIsActive = false;
    }

    public void resume() {
        mIsActive = true;
        // Example: a login succeeds while paused, so the flag is set to true. On `resume()`,
        // `getAndSet(false)` returns true, `doRoute()` runs, and any later resume finds false.
        if (mHasPendingRoute.getAndSet(false)) {
            doRoute();
        }
    }
}
