/*
 * Keeps the lobby's login session state: connection status, session status and message, the
 * auto-login flag and the credentials. Status changes go out through BehaviorSubjects, so a new
 * subscriber first receives the latest value. doInitialize must run before the user-session holder
 * is used, because it starts the login manager and creates that holder. setLoginState turns
 * login-manager events into session statuses. setSessionStatus then refreshes the user session
 * and, on a move from logged in to logged out, clears auto-login and the external credentials.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.StartableService;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.enums.ConnectionStatus;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.IUserSession;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.util.ObservableValue;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class SessionModel extends StartableService implements ISessionModel {
    private static final Logger LOG = LoggerFactory.getLogger(SessionModel.class.getSimpleName());
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    /**
     * When non-null, these take priority over the login manager's stored credentials in
     * getCredentials. They are cleared by resetExternalCredentials and on a logged-in to
     * logged-out transition.
     */
    private Credentials mExternalCredentials;
    /**
     * Credentials for the next login attempt only. getLoginCredentials falls back to
     * getCredentials while this is null, and a LoggedIn event clears it.
     */
    private Credentials mLoginCredentials;
    private ObservableValue<IUserSession> mUserSessionObservable;

    private ILoginManager mLoginManager;

    /**
     * Seeded with DISCONNECTED so subscribers get a value immediately, matching the initial
     * mConnectionStatus.
     */
    private BehaviorSubject<ConnectionStatus> mConnectionStatusObservable = BehaviorSubject.create(ConnectionStatus.DISCONNECTED);
    private BehaviorSubject<SessionStatus> mSessionStatusObservable = BehaviorSubject.create(SessionStatus.LOGGED_OUT);
    /**
     * Created without a seed value, so subscribers receive nothing until doInitialize emits the
     * stored auto-login flag.
     */
    private BehaviorSubject<Boolean> mAutoLoginObservable = BehaviorSubject.create();

    private String mSessionStatusMessage = "";
    private SessionStatus mSessionStatus = SessionStatus.LOGGED_OUT;
    private Boolean mAutoLogin = false;
    private ConnectionStatus mConnectionStatus = ConnectionStatus.DISCONNECTED;

    @Inject
    public SessionModel(ILoginManager loginManager) {
        this.mLoginManager = loginManager;
    }

    @Override
    public Observable<Boolean> autoLogin() {
        return mAutoLoginObservable;
    }

    @Override
    protected void doInitialize() {
        mLoginManager.start();

        // Created only here, so userSession() returns null, and refreshUserSession or a LOGGED_IN
        // status would dereference null, until doInitialize has run.
        mUserSessionObservable = new ObservableValue<>(mLoginManager.getUserSession());

        // Take the stored auto-login value from the login manager.
        mAutoLogin = mLoginManager.getAutoLoginEnabled();

        // Emit the stored auto-login value.
        mAutoLoginObservable.onNext(mLoginManager.getAutoLoginEnabled());
    }

    @Override
    public boolean getAutoLogin() {
        // The feature toggle overrides the local flag. With it on, this returns true even after
        // logout has set mAutoLogin to false.
        return FeatureManager.isFeatureEnabled("feature_instant_login") || mAutoLogin;
    }

    @Override
    public Boolean getCanAutoLogin() {
        return mLoginManager.canAutoLogin();
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return mConnectionStatus;
    }

    @Override
    public Credentials getCredentials() {
        // External credentials win when present; otherwise the login manager's stored credentials
        // are returned.
        return hasExternalCredentials() ? mExternalCredentials : mLoginManager.getStoredCredentials();
    }
    @Override
    public Credentials getLoginCredentials() {
        // For example, after setLoginCredentials(c) this returns c until a LoggedIn event nulls
        // it. After that it returns the external credentials or, failing those, the stored ones.
        return mLoginCredentials == null ? getCredentials() : mLoginCredentials;
    }

    @Override
    public SessionStatus getSessionStatus() {
        return mSessionStatus;
    }

    @Override
    public String getSessionStatusMessage() {
        return mSessionStatusMessage;
    }

    @Override
    public boolean hasExternalCredentials() {
        return mExternalCredentials != null;
    }

    @Override
    public boolean hasRealAccount() {
        return mLoginManager.hasRealAccount();
    }

    @Override
    public boolean isAutoLoginEnabled() {
        // True only when the manager's auto-login flag is on and the credentials about to be used
        // equal the stored ones. Logging in with external or one-off credentials therefore reports
        // false.
        return mLoginManager.getAutoLoginEnabled() && getLoginCredentials().equals(mLoginManager.getStoredCredentials());
    }

    @Override
    public boolean isLoggedIn() {
        return mSessionStatus.equals(SessionStatus.LOGGED_IN);
    }

    @Override
    public Observable<IUserSession> onBalanceUpdated() {
        return mLoginManager.balanceStatus();
    }

    @Override
    public Observable<ConnectionStatus> onConnectionStatus() {
        return mConnectionStatusObservable;
    }

    @Override
    public Observable<SessionStatus> onSessionStatus() {
        return mSessionStatusObservable;
    }

    @Override
    public void refreshUserSession() {
        mUserSessionObservable.set(mLoginManager.getUserSession());
    }

    @Override
    public void resetExternalCredentials() {
        mExternalCredentials = null;
    }

    @Override
    public void setAutoLogin(Boolean autoLogin) {
        mAutoLogin = autoLogin;
    }

    @Override
    public void setConnectionStatus(ConnectionStatus connectionStatus) {
        // Emits only on a real change. Setting DISCONNECTED right after start emits nothing,
        // because the subject already holds that value.
        if (!mConnectionStatus.equals(connectionStatus)) {
            mConnectionStatus = connectionStatus;
            mConnectionStatusObservable.onNext(connectionStatus);
        }
    }

    @Override
    public void setExternalCredentials(Credentials credentials) {
        mExternalCredentials = credentials;
    }

    @Override
    public void setLoginCredentials(Credentials credentials) {
        mLoginCredentials = credentials;
    }

    @Override
    public void setLoginState(LoginEvent event) {
        // Each known state maps to one SessionStatus. Any other state falls to the default branch
        // and is recorded as a login error, using the event data's id in analytics.
        switch (event.getState()) {
            case LoggingIn:
                LOG.warn("SESSION : LoginState - LOGGING_IN");
                setSessionStatus(SessionStatus.LOGGING_IN);
                break;
            case LoginRetry:
                LOG.warn("SESSION : LoginState - LoginRetry");
                setSessionStatus(SessionStatus.LOGGING_RETRY);
                break;
            case LoggedIn:
                LOG.warn("SESSION : LoginState - LoggedIn");
                // The one-off credentials have served their purpose, so later calls to
                // getLoginCredentials fall back to external or stored credentials.
                mLoginCredentials = null;
                setSessionStatus(SessionStatus.LOGGED_IN);
                ANALYTICS.event("LOGIN", "LOGIN");
                break;
            case LoggedOut:
                LOG.warn("SESSION : LoginState - LoggedOut");
                setSessionStatus(SessionStatus.LOGGED_OUT);
                ANALYTICS.event("LOGIN", "LOGOUT");
                break;
            default:
                LOG.warn("SESSION : LoginState - LoginError");
                setSessionStatus(SessionStatus.LOGIN_ERROR);
                ANALYTICS.event("ERROR", "LOGIN", event.getData().getId());
                break;
        }
    }

    @Override
    public void setSessionStatus(SessionStatus sessionStatus) {
        // Refresh the user session once logged in.
        if (sessionStatus.equals(SessionStatus.LOGGED_IN)) {
            mUserSessionObservable.set(mLoginManager.getUserSession());
        }

        // On going from logged in to logged out, clear auto-login and external credentials.
        if (mSessionStatus.equals(SessionStatus.LOGGED_IN) && sessionStatus.equals(SessionStatus.LOGGED_OUT)) {
            mAutoLogin = false;
            mExternalCredentials = null;
            mUserSessionObservable.set(mLoginManager.getUserSession());
        }

        // The field is updated before emitting, so a subscriber that calls getSessionStatus inside
        // its callback sees the new value.
        mSessionStatus = sessionStatus;
        mSessionStatusObservable.onNext(sessionStatus);
    }

    @Override
    public void setSessionStatus(SessionStatus sessionStatus, String message) {
        // The message is stored before the status is emitted, so subscribers can read it. It stays
        // in place across later one-argument setSessionStatus calls.
        mSessionStatusMessage = message;
        setSessionStatus(sessionStatus);
    }

    @Override
    public ObservableValue<IUserSession> userSession() {
        return mUserSessionObservable;
    }
}
