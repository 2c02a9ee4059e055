/*
 * Sets up the login input fields and keeps them in step with the session. `init()` starts the
 * login manager and session model. It then subscribes to session status changes and fills the
 * attached view from the session's login credentials and auto-login flag. Status updates arrive
 * through `handleSessionStateChange`, which locks the login control while logging in and clears
 * the password after an error. `dispose()` ends the status subscription and then drops both
 * collaborators.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginInputsPresenter extends LayoutPresenter<LoginInputsView> {
    private static final Logger LOG = LoggerFactory.getLogger(LoginInputsPresenter.class.getSimpleName());
    /**
     * Holds the session-status subscription so that `dispose()` can end it in one step.
     */
    private AndroidSubscriptionManager mSubscriptionManager = new AndroidSubscriptionManager(LOG);
    private ISessionModel mSessionModel;
    private ILoginManager mLoginManager;

    @Inject
    public LoginInputsPresenter(ISessionModel sessionModel, ILoginManager loginManager) {
        mSessionModel = sessionModel;
        mLoginManager = loginManager;
    }

    @Override
    protected void init() {
        // Both collaborators are started before the status stream is subscribed to, so the stream
        // comes from a started session model.
        mLoginManager.start();
        mSessionModel.start();

        mSubscriptionManager.subscribe(
            mSessionModel.onSessionStatus(),
            new ActionOnlySubscriber<SessionStatus>() {
                public void call(SessionStatus value) {
                    handleSessionStateChange(value);
                }
            }
        );

        // When no view is attached, the fields are not filled here; status changes arriving later
        // also do nothing without a view.
        if (isViewAttached()) {
            // These credentials are the ones `RealLoginPresenter.checkForInitialLogin` stores, so
            // an auto-login attempt shows its username here. The password is always blanked rather
            // than copied.
            Credentials loginCredentials = mSessionModel.getLoginCredentials();
            getView().setUsername(loginCredentials.getUsername());
            getView().setPassword("");
            getView().autoLoginChecked(mSessionModel.isAutoLoginEnabled());
        }
    }

    private void handleSessionStateChange(SessionStatus status) {
        if (isViewAttached()) {
            // Only two statuses act on the view; any other `SessionStatus` is ignored.
            if (status.equals(SessionStatus.LOGGING_IN)) {
                getView().disableLogin();
            }

            if (status.equals(SessionStatus.LOGIN_ERROR)) {
                getView().setPassword("");
            }
        }
    }

    @Override
    public void dispose() {
        // The subscription is disposed before the references are cleared, so no status callback
        // runs against a half-torn-down presenter.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);

        mSessionModel = null;
        mLoginManager = null;
    }
}
