/*
 * Logs in silently with credentials taken from the view, then routes onward. init first checks
 * that startup is complete, or that the router declines "/startup". It then starts the session
 * model and service and either logs in or goes to the landing page. login sets the delegate's
 * retry and timeout limits and runs the login. On success it navigates at once if the activity is
 * active; otherwise it flags a pending route that resume consumes. A faulted login routes to
 * landing. Every navigation closes this presenter's activity.
 */
package com.valsavio.android.lobby.login;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.ISessionService;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.IRouter;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SilentLoginPresenter extends ActivityPresenter<SilentLoginView> {

    /**
     * Passed to the login delegate as its connection timeout.
     */
    static final int MAX_CONNECTION_TIMEOUT_SECONDS = 3;
    /**
     * Passed to the login delegate as its number of attempts.
     */
    static final int MAX_LOGIN_ATTEMPTS = 2;

    private static final Logger LOG = LoggerFactory.getLogger(SilentLoginPresenter.class);

    private ISessionModel mSessionModel;
    private ISessionService mSessionService;
    private LoginDelegate mLoginDelegate;
    private IStartupCoordinator mStartupCoordinator;
    private IRouter mRouter;
    /**
     * Set by pause and resume and read by handleLoginSuccess, which login runs on the UI thread.
     */
    boolean mIsActive = false;
    /**
     * getAndSet in resume clears the flag as it reads it, so a deferred route is taken once.
     */
    AtomicBoolean mHasPendingRoute = new AtomicBoolean(false);

    @Inject
    public SilentLoginPresenter(final ISessionModel sessionModel,
                                final ISessionService sessionService,
                                final LoginDelegate loginDelegate,
                                final IStartupCoordinator startupCoordinator,
                                final IRouter router) {
        mSessionModel = sessionModel;
        mSessionService = sessionService;
        mLoginDelegate = loginDelegate;
        mStartupCoordinator = startupCoordinator;
        mRouter = router;
    }

    @Override
    public void dispose() {
        mStartupCoordinator = null;
        mSessionModel = null;

        mLoginDelegate = Disposer.dispose(mLoginDelegate);
        mSessionService = Disposer.dispose(mSessionService);
        mRouter = Disposer.dispose(mRouter);
    }

    /**
     * Task.call runs the callable on the calling thread, which in login is the UI thread. An
     * exception thrown by navigateToNext faults the returned task, and that sends login to the
     * landing page.
     */
    Task<Void> handleLoginSuccess() {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if(!mIsActive) {
                    mHasPendingRoute.set(true);
                } else {
                    navigateToNext();
                }
                return null;
            }
        });
    }

    @Override
    protected void init() {
        // The router is asked only when startup is not complete. If it accepts "/startup", init
        // stops here without starting the session or logging in.
        if(mStartupCoordinator.checkStartupState(StartupState.COMPLETE)
                || !mRouter.navigateTo("/startup")) {
            mSessionModel.start();
            mSessionService.start();

            // With no attached view, the session is started but neither login nor navigation
            // happens.
            if(isViewAttached()) {
                Optional<Credentials> creds = getView().getCredentialsFromIntent();
                if (creds.isPresent()) {
                    login(creds.get());
                } else {
                    navigateToLandingPage();
                }
            }
        }
    }

    public void login(final Credentials creds) {
        mLoginDelegate.setAttempts(MAX_LOGIN_ATTEMPTS);
        mLoginDelegate.setConnectionTimeout(MAX_CONNECTION_TIMEOUT_SECONDS);
        Task<Boolean> task = mLoginDelegate.doLogin(creds, false);
        // The Boolean result is never inspected, so a login task that completes with false still
        // takes the success path. A cancelled task is not faulted, so it leads to no navigation at
        // all.
        task
                .onSuccessTask(new Continuation<Boolean, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Boolean> result) throws Exception {
                        return handleLoginSuccess();
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        // Catches a fault from doLogin, passed through by onSuccessTask, as well
                        // as one from handleLoginSuccess.
                        if(task.isFaulted()) {
                            navigateToLandingPage();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    void navigateToLandingPage() {
        mRouter.navigateTo("/landing");
        close();
    }

    void navigateToNext()
    {
        // Falls back to the default view when the router reports it has no next route.
        if(!mRouter.navigateToNext()) {
            mRouter.navigateToDefaultView();
        }
        close();
    }

    public void pause() {
        mIsActive = false;
    }

    /**
     * Must be paired with pause. Any route deferred while inactive is taken as soon as the
     * activity resumes.
     */
    public void resume() {
        mIsActive = true;
        if (mHasPendingRoute.getAndSet(false)) {
            navigateToNext();
        }
    }
}
