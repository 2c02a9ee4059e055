/*
 * Runs the player's login lifecycle against the user API. loginAsync, negotiateSessionRequest and
 * redeemLaunchTokenAsync each send a request through the Messenger and route the reply to
 * handleLoginError or handleLoginResponse. handleLoginResponse then branches to redirect,
 * migration or success. Success writes the reply into the shared DisconnectedPlayerSession and
 * reports to the RaptorListenerSet; logout and refreshBalanceAsync read that same session's user
 * token. dispose nulls the messenger, session and listeners, so no other method can be called
 * afterwards without a NullPointerException.
 */
package com.valsavio.android.raptor.disco.login;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.LoginMetricBuilder;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.disco.LegacyErrorMap;
import com.valsavio.android.raptor.disco.RaptorListenerSet;
import com.valsavio.android.raptor.disco.StringTokenResolver;
import com.valsavio.android.raptor.disco.transport.ApiError;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.RaptorPacketException;
import com.valsavio.android.raptor.login.ILoginContext;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A means to handle:
 * 1. logging in
 */
@SuppressWarnings("WeakerAccess")
public class UserAPIClient implements IDisposable {

    private static final Logger LOG = LoggerFactory.getLogger(UserAPIClient.class);

    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    /**
     * A single session object is reused across logins. loginAsync resets it and refills it from
     * the login context each time.
     */
    DisconnectedPlayerSession mSession;

    protected RaptorListenerSet mListeners;

    private Messenger mMessenger;

    /**
     * Set only by logLoginRequestMetrics. stopLatencyTimer nulls it, so a second stop, or a stop
     * after a negotiate or redeem request, does nothing.
     */
    private LatencyTimer mLoginLatencyTimer;

    protected INetworkService mNetworkService;

    public UserAPIClient(@Nonnull Messenger messenger, @Nonnull INetworkService networkService,
                         @Nonnull IRaptorConnectionContext connectionContext,
                         @Nonnull RaptorListenerSet listeners) {
        mMessenger = messenger;
        mNetworkService = networkService;

        // The session is seeded from the connection context once, here. Later logins reset it and
        // then apply their own login context.
        mSession = new DisconnectedPlayerSession(mMessenger, networkService);
        mSession.setFromConnectionContext(connectionContext);

        mListeners = listeners;
    }

    private void logLoginRequestMetrics() {
        METRICS.log(LoginMetricBuilder.login().request());
        mLoginLatencyTimer = METRICS.latency(LoginMetricBuilder.login().responseTime());
    }

    private void stopLatencyTimer() {
        if (mLoginLatencyTimer != null) {
            mLoginLatencyTimer.stop();
            mLoginLatencyTimer = null;
        }
    }

    @Override
    public void dispose() {
        mMessenger = null;

        if (mSession != null) {
            mSession.dispose();
            mSession = null;
        }

        mListeners = null;
    }

    public DisconnectedPlayerSession getCurrentSession() {
        return mSession;
    }

    /**
     * Records the failure metric first. It then maps the exception to a legacy ErrorPacketType
     * through LegacyErrorMap and reports it under the LOGIN module id.
     */
    protected void handleLoginError(Exception exception) {
        logLoginFailureMetrics(exception);

        ErrorPacketType errorPacket = LegacyErrorMap.user(exception);
        mListeners.onError(
                ModuleIdentifier.LOGIN.getModuleId(),
                errorPacket);
    }

    /**
     * Redirection wins over migration. Any reply that is neither is handled as a success, even
     * when isLoggedIn would be false.
     */
    protected void handleLoginResponse(@Nonnull LoginResponse loginResponse) {

        if (loginResponse.isRedirection()) {
            handleRedirect(loginResponse);
        } else if (loginResponse.isMigration()) {
            handleMigration(loginResponse);
        } else {
            handleLoginSuccess(loginResponse, mSession);
        }
    }

    protected void handleLoginSuccess(@Nonnull LoginResponse loginResponse,
                                      DisconnectedPlayerSession session) {

        // The reply is applied before the currency code is read and before listeners are told, so
        // both reflect this reply.
        loginResponse.update(session);

        StringTokenResolver.add("currencyIsoCode",
                session.getPlayerInformation().currencyISOCode());

        mListeners.onLoggedIn(session.copy());

        logLoginSuccessMetrics();
    }

    /**
     * Only logs a warning; no listener is called and no success or failure metric is logged for a
     * migration reply.
     */
    protected void handleMigration(@Nonnull LoginResponse loginResponse) {
        LOG.warn("Migration feature is not currently supported in the Android client.");
    }

    protected void handleRedirect(@Nonnull LoginResponse loginResponse) {
        LOG.info("Player was marked for redirection: {}",
                loginResponse.redirection().getMupIdentifier());

        mListeners.onRedirect(loginResponse.redirection());
    }

    /**
     * For example, an ApiError with code 41000 logs 41000, and one with code -1 and response code
     * 500 logs 500. Any exception that is neither type logs its simple class name instead of a
     * number.
     */
    protected void logLoginFailureMetrics(Exception exception) {

        stopLatencyTimer();

        if (exception instanceof ApiError) {
            int code = ((ApiError) exception).getCode();
            // Without an API error code, fall back to the response code
            if (code == -1) {
                code = ((ApiError) exception).getResponseCode();
            }

            METRICS.log(LoginMetricBuilder.login().failure(code));
        } else if (exception instanceof RaptorPacketException) {
            int code = ((RaptorPacketException) exception).getErrorPacketType().getValue();
            METRICS.log(LoginMetricBuilder.login().failure(code));
        } else {
            METRICS.log(LoginMetricBuilder.login().failure(exception.getClass().getSimpleName()));
        }
    }

    protected void logLoginSuccessMetrics() {
        METRICS.log(LoginMetricBuilder.login().success());

        stopLatencyTimer();
    }

    /**
     * Log in to the UserAPI based on the supplied {@code ILoginContext}.
     */
    public Task<Void> loginAsync(ILoginContext loginContext) {
        Task<Void> result;
        // When offline, the returned task is faulted with a plain Exception and no listener or
        // metric is touched. Once sent, errors go to the listeners and the returned task completes
        // normally, because the continuation swallows them.
        if (!mNetworkService.isConnected()) {
            result = Task.forError(new Exception());
        } else {

            // The session is reset and refilled before LoginRequest.createFromSession reads it, so
            // the request reflects this login context.
            mSession.reset();
            mSession.setFromLoginContext(loginContext);

            LoginRequest loginRequest = LoginRequest.createFromSession(mSession);

            // Metrics start after the request is built and just before sending, so the latency
            // timer spans the network round trip.
            logLoginRequestMetrics();

            result = mMessenger.sendAsync(loginRequest)
                    .continueWith(new Continuation<LoginResponse, Void>() {
                        @Override
                        public Void then(Task<LoginResponse> task) throws Exception {
                            if (task.isFaulted()) {
                                handleLoginError(task.getError());
                            } else {
                                handleLoginResponse(task.getResult());
                            }

                            return null;
                        }
                    });
        }

        return result;
    }

    /**
     * Log player out
     */
    public void logout() {
        LOG.info("Logging player out.");
        // The logout request goes out only when the session holds a login, and it is not awaited.
        // The session is reset and listeners are told straight away, whatever the server answers.
        if (mSession.isLoggedIn()) {
            LogoutRequest2 request = new LogoutRequest2(mSession.userToken());
            LOG.info("Sending logout request.");
            mMessenger.sendAsync(request);
        }
        mSession.reset();
        mListeners.onLoggedOut(getCurrentSession());
    }

    public void negotiateSessionRequest(String launchToken) {

        // Offline, listeners get ErrorPacketType.Unknown synchronously and nothing is sent. Unlike
        // loginAsync, the session is not reset first and no request metric or latency timer is
        // started.
        if (mNetworkService.isConnected() == false) {
            mListeners.onError(ModuleIdentifier.LOGIN.getModuleId(), ErrorPacketType.Unknown);
        } else {
            NegotiateSessionRequest request = new NegotiateSessionRequest(launchToken);
            mMessenger.sendAsync(request).continueWith(new Continuation<LoginResponse, Void>() {
                @Override
                public Void then(Task<LoginResponse> task) throws Exception {
                    if (task.isFaulted()) {
                        handleLoginError(task.getError());
                    } else {
                        handleLoginResponse(task.getResult());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Redeem a launch token
     */
    public void redeemLaunchTokenAsync(String launchToken) {
        // Same offline check and reply routing as negotiateSessionRequest, but with a
        // RedeemLaunchTokenRequest. Nothing is returned, so callers learn the outcome only through
        // the listeners.
        if (mNetworkService.isConnected() == false) {
            mListeners.onError(ModuleIdentifier.LOGIN.getModuleId(), ErrorPacketType.Unknown);
        } else {
            RedeemLaunchTokenRequest request = new RedeemLaunchTokenRequest(launchToken);
            mMessenger.sendAsync(request).continueWith(new Continuation<LoginResponse, Void>() {
                @Override
                public Void then(Task<LoginResponse> task) throws Exception {
                    if (task.isFaulted()) {
                        handleLoginError(task.getError());
                    } else {
                        handleLoginResponse(task.getResult());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Returns after a log line when offline or not logged in.
     */
    public void refreshBalanceAsync() {
        if (!mNetworkService.isConnected()) {
            LOG.warn("Attempted to refresh balance when there is no network connection.");
            return;
        }

        if (!mSession.isLoggedIn()) {
            LOG.warn("Attempted to refresh balance when user is not logged in. Not sending request.");
            return;
        }

        LOG.info("Sending balance refresh request.");
        BalanceRefreshRequest request = new BalanceRefreshRequest(mSession.userToken());
        mMessenger.sendAsync(request)
                .continueWith(new Continuation<BalanceRefreshResponse, Void>() {
                    @Override
                    public Void then(Task<BalanceRefreshResponse> task) throws Exception {
                        // A faulted refresh is ignored without notifying anyone. A successful one
                        // updates the session balance before listeners get the session copy.
                        if (!task.isFaulted()) {
                            BalanceRefreshResponse response = task.getResult();

                            mSession.update(response.balance());
                            mListeners.onBalanceUpdated(mSession.copy());
                        }
                        return null;
                    }
                });
    }
}
