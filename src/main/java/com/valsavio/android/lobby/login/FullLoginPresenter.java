/*
 * Drives the login flow: at start it either routes a logged-in real account onward or starts an
 * automatic login from saved or external credentials, and otherwise waits for a real login, a
 * practice login, or a move to registration or forgot password. Every login result from the three
 * login calls is passed to handleLoginResponse, which shows the inputs again on cancellation or a
 * login error, calls closeAndExit on a timeout and routes on success. A success that arrives while
 * paused is held in mHasPendingRoute and routed by the next resume, so the activity's pause and
 * resume calls must bracket the visible period.
 */
package com.valsavio.android.lobby.login;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.LoginException;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.DeepLinkRouter;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FullLoginPresenter extends ActivityPresenter<FullLoginView> {

    private static final Logger LOG = LoggerFactory.getLogger(FullLoginPresenter.class.getSimpleName());
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private LoginDelegate mLoginDelegate;
    /**
     * Set while an automatic login is in flight and cleared whenever the inputs are shown.
     */
    private boolean mIsAutoLogin = false;
    /**
     * True between resume and pause; decides whether a successful login routes immediately or
     * waits.
     */
    private boolean mIsActive = false;

    /**
     * resume consumes this flag with getAndSet, so a deferred route runs once.
     */
    private AtomicBoolean mHasPendingRoute = new AtomicBoolean(false);

    ISessionModel mSessionModel;

    private IStartupCoordinator mStartupCoordinator;
    private IRouter mRouter;

    //region public interface                        //

    @Inject
    public FullLoginPresenter(ISessionModel sessionModel, LoginDelegate loginDelegate, IStartupCoordinator startupCoordinator, DeepLinkRouter router) {
        mSessionModel = sessionModel;
        mLoginDelegate = loginDelegate;
        mStartupCoordinator = startupCoordinator;
        mRouter = router;
    }

    /**
     * Routes to the next pending view, or to the default view if there is none, then closes.
     */
    private void doRoute() {
        // Both branches close the screen; when there is no next route, the default view is opened
        // instead.
        if (mRouter.navigateToNext()) {
            close();
        } else {
            mRouter.navigateToDefaultView();
            close();
        }
    }

    //endregion public interface                     //

    //region protected interface                    //
    private void showInputControls() {
        mIsAutoLogin = false;
        getView().showLoginInputView();
    }
    //endregion protected interface                 //

    //region public implementation               //
    public boolean checkForInitialLogin() {
        // Already logged in with a real account: leave at once and return true without starting a
        // login.
        if (mSessionModel.isLoggedIn() && mSessionModel.hasRealAccount()) {
            if (!mRouter.navigateToNext()) {
                mRouter.navigateToDefaultView();
            }
            getView().close();
            return true;
        }

        // Login credentials are cleared first and stay null when no automatic login is started.
        mSessionModel.setLoginCredentials(null);

        // Saved auto-login or credentials from an intent start a login; true is returned when it
        // starts, before its result is known.
        if (mSessionModel.getCanAutoLogin() || mSessionModel.hasExternalCredentials()) {
            mIsAutoLogin = true;
            Credentials credentials = mSessionModel.getCredentials();
            mSessionModel.setLoginCredentials(credentials);
            mLoginDelegate.doLogin(credentials, true)
                    .continueWithTask(new Continuation<Boolean, Task<Void>>() {
                        @Override
                        public Task<Void> then(Task<Boolean> booleanTask) throws Exception {
                            // External credentials are dropped once the attempt finishes, whatever
                            // the outcome, so each set is tried once.
                            mSessionModel.resetExternalCredentials();
                            return handleLoginResponse(booleanTask);
                        }
                    });


            return true;
        }

        return false;
    }


    @Override
    public void dispose() {
        // Credentials held for the attempt are cleared before the collaborators are released.
        mSessionModel.setLoginCredentials(null);

        this.mLoginDelegate = Disposer.dispose(mLoginDelegate);
        this.mRouter = Disposer.dispose(mRouter);

        this.mStartupCoordinator = null;
        this.mSessionModel = null;
    }

    public void gotoRegistration() {
        // The new-user screen is pushed as the route to come back to; this screen closes only if
        // the move to registration succeeded.
        mRouter.pushRoute(mRouter.match("/login?screen=newUser"));
        if (mRouter.navigateTo("/registration")) {
            close();
        }
    }

    /**
     * A cancelled result shows the input controls only when the view is attached, and never routes.
     * Always returns null.
     */
    Task<Void> handleLoginResponse(Task<Boolean> booleanTask) {
        if (booleanTask.isCancelled()) {
            if (isViewAttached()) {
                showInputControls();
            }
        } else if (booleanTask.isFaulted()) {
            // The two error checks are independent: a LoginException shows the inputs if a view is
            // attached, a TimeoutException exits, and any other error does neither.
            if (booleanTask.getError() instanceof LoginException && isViewAttached()) {
                showInputControls();
            }
            if (booleanTask.getError() instanceof TimeoutException) {
                closeAndExit();
            }
        } else if (!mIsActive) {
            // route once the screen is resumed
            mHasPendingRoute.set(true);
        } else {
            doRoute();
        }

        return null;
    }

    @Override
    protected void init() {
        // Analytics and the session start only when startup is complete or when navigating to
        // startup fails; otherwise nothing is started here.
        if (mStartupCoordinator.checkStartupState(StartupState.COMPLETE) || !mRouter.navigateTo("/startup")) {
            ANALYTICS.screen("LOGIN");
            mSessionModel.start();
        }
    }

    public boolean isAutoLogin() {
        return this.mSessionModel.hasExternalCredentials() || this.mSessionModel.getCanAutoLogin();
    }

    public boolean isNewUser() {
        return !this.mSessionModel.hasRealAccount();
    }

    public void pause() {
        mIsActive = false;
        // A login error status is turned back into logged out when the screen pauses.
        if (mSessionModel.getSessionStatus().equals(SessionStatus.LOGIN_ERROR)) {
            mSessionModel.setSessionStatus(SessionStatus.LOGGED_OUT);
        }
    }

    public void realLogin(LoginInputContext loginInputContext) {
        // The auto-login checkbox value is passed to the delegate as the save flag.
        mLoginDelegate.doLogin(loginInputContext.getLoginCredentials(), loginInputContext.getSaveAutoLogin().booleanValue())
                .continueWithTask(new Continuation<Boolean, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Boolean> booleanTask) throws Exception {
                        return handleLoginResponse(booleanTask);
                    }
                });
    }

    public void resume() {
        mIsActive = true;
        if (mHasPendingRoute.getAndSet(false)) {
            doRoute();
        }
    }

    public void setCredentials(Credentials credentials) {
        // Null is ignored, leaving any existing external credentials in place.
        if (credentials != null) {
            mSessionModel.setExternalCredentials(credentials);
        }
    }

    public void showForgotPassword() {
        // The inputs subscreen is pushed as the route to come back to; the view closes only if the
        // move to forgot password succeeded.
        mRouter.pushRoute(mRouter.match("/login?screen=inputs"));
        if (mRouter.navigateTo("/forgotPassword")) {
            getView().close();
        }
    }


    public void takeATour() {
        // Pending routes are cleared first, so the doRoute after a successful practice login does
        // not follow one queued earlier.
        mRouter.clearRoutes();
        mLoginDelegate.doPracticeLogin().continueWithTask(new Continuation<Boolean, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Boolean> booleanTask) throws Exception {
                return handleLoginResponse(booleanTask);
            }
        });
    }

    //endregion public implementation            //
}
