/*
 * Runs the login exchange for one socket module. login() picks a request from the session's login
 * type, and doHandleResponse sends each reply packet to a handler. That handler has a response
 * class write into the shared PlayerSession. After any successful login reply the module marks the
 * session successful, queues follow-up currency balance, player information, regulated info and
 * game hiding requests, tells the listener the session changed and closes the latency metric.
 * Error and not-available replies mark the session failed and log a failure metric. Every handler
 * reads or writes mPlayer, so the session for a login must be set before its request goes out.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.LoginMetricBuilder;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.Module;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.player.PlayerInformationRequest;
import com.valsavio.android.raptor.player.RegulatedInfoRequest;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.raptor.thermometer.GameHidingRequest;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginModule extends Module<ILoginListener> implements ILogin {
    private static final Logger LOG = LoggerFactory.getLogger(LoginModule.class);
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    /**
     * Session that every handler reads and updates. login() replaces it, so replies arriving after
     * a new login write into the new session.
     */
    private PlayerSession mPlayer;

    /**
     * Started when a login request is sent and stopped by the first success reply. It is null
     * whenever no request is being timed.
     */
    private LatencyTimer mLoginLatencyTimer;

    public LoginModule(IRaptorSocket socket) {
        super(ModuleIdentifier.LOGIN, socket);
        mPlayer = new PlayerSession();

    }

    /**
     * Both balance replies end in the same listener callback; the response class fills the session
     * before the listener is told.
     */
    private void handleBalanceResponse(IResponse response) throws IOException {
        new EnhancedBalanceResponse().update(response, mPlayer);

        sendBalanceUpdate();
    }

    private void handleCurrencyBalanceResponse(IResponse response) throws IOException {
        new GetCurrencyBonusBalancesResponse().update(response, mPlayer);

        sendBalanceUpdate();
    }

    private void handleEnhancedLoginResponse(IResponse response) throws IOException {
        new LegacyLoginResponse().update(response, mPlayer);

        sendLoginSuccess();
        sendPlayerSessionUpdated();

        logLoginSuccessMetrics();
    }

    private void handleGenericAuthenticationResponse(IResponse response) throws IOException {
        new GenericAuthenticationResponse().update(response, mPlayer);
        sendLoginSuccess();
        sendPlayerSessionUpdated();

        logLoginSuccessMetrics();
    }

    private void handlePracticePlayAutoRegisterResponse(IResponse response) throws IOException {
        new PracticePlayAutoRegisterResponse().update(response, mPlayer);

        sendLoginSuccess();
        sendPlayerSessionUpdated();

        logLoginSuccessMetrics();
    }

    /**
     * The redirect is given the current real credentials and user type before the packet is read,
     * so the listener receives them together with the redirect data.
     */
    private void handleRedirect(IResponse response) throws IOException {
        RedirectResponse redirect = new RedirectResponse();
        redirect.setCredentials(mPlayer.getRealCredentials());
        redirect.setUserType(mPlayer.getUserType());
        redirect.read(response);

        if (hasModuleListener()) {
            getModuleListener().onRedirect(redirect);
        }

    }

    private void handleSingleSignOnResponse(IResponse response) throws IOException {
        new SingleSignOnLoginResponse().update(response, mPlayer);
        sendLoginSuccess();
        sendPlayerSessionUpdated();

        logLoginSuccessMetrics();
    }

    /**
     * True for a guest with no practice credentials. For example, a first-time guest gets
     * PracticePlayAutoRegisterRequest instead of EnhancedLoginRequest.
     */
    private boolean isAutoRegPracticePlayLogin() {
        return mPlayer.getUserType() == UserType.GUEST
                && !mPlayer.getPracticeCredentials().hasValue();
    }

    private void logLoginRequestMetrics() {
        METRICS.log(LoginMetricBuilder.login().request());

        // Each new request replaces whatever timer was held before.
        mLoginLatencyTimer = METRICS.latency(LoginMetricBuilder.login().responseTime());
    }

    private void logLoginSuccessMetrics() {
        METRICS.log(LoginMetricBuilder.login().success());

        // The null check and clearing mean only the first success after a request records latency;
        // later success replies log the success metric only.
        if (mLoginLatencyTimer != null) {
            mLoginLatencyTimer.stop();
            mLoginLatencyTimer = null;
        }
    }

    private void loginUPEInterim() throws IOException {
        logLoginRequestMetrics();
        if (isAutoRegPracticePlayLogin()) {
            sendRequest(new PracticePlayAutoRegisterRequest(mPlayer));
        } else {
            sendRequest(new EnhancedLoginRequest(mPlayer));
        }
    }

    private void loginVanguard() {
        logLoginRequestMetrics();
        sendRequest(new GenericAuthenticationRequest(mPlayer));
    }

    private void sendBalanceUpdate() {


        if (hasModuleListener()) {
            getModuleListener().onBalanceUpdated();
        }
    }

    private void sendLoginFailed() {
        mPlayer.setLoginSuccess(false);

        if (hasModuleListener()) {
            getModuleListener().onPlayerLoginFailed();
        }

    }

    /**
     * The success flag is set before the follow-up requests are queued, so the session already
     * reports login success while their replies are pending.
     */
    private void sendLoginSuccess() {
        mPlayer.setLoginSuccess(true);

        getCurrencyBalance();

        sendRequest(new PlayerInformationRequest());
        sendRequest(new RegulatedInfoRequest());
        sendRequest(new GameHidingRequest(mPlayer.getCurrentLanguage(), mPlayer.getServerId()));

    }

    private void sendPlayerSessionUpdated() {
        if (hasModuleListener()) {
            getModuleListener().onPlayerSessionUpdated();
        }
    }


    @Override
    protected void doHandleError(IErrorResponse error) {
        // The failure metric carries the server's error code, while the not-available path below
        // uses a fixed label.
        sendLoginFailed();
        METRICS.log(LoginMetricBuilder.login().failure(error.getErrorCode()));
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        sendLoginFailed();
        METRICS.log(LoginMetricBuilder.login().failure("ServiceNotAvailable"));
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // findByResponse throws IllegalArgumentException for unknown ids before the switch runs.
        // The shared reply id 0x0801 resolves to EnhancedLogin, so it always reaches the enhanced
        // handler.
        LoginPacketType type = LoginPacketType.findByResponse(response.getPacketType());

        switch (type) {
            case EnhancedLogin:
                handleEnhancedLoginResponse(response);
                break;
            case GenericAuthentication:
                handleGenericAuthenticationResponse(response);
                break;
            case PracticePlayAutoRegister:
                handlePracticePlayAutoRegisterResponse(response);
                break;
            case SingleSignOn:
                handleSingleSignOnResponse(response);
                break;
            case EnhancedBalance:
                handleBalanceResponse(response);
                break;
            case GetCurrencyBonusBalance:
                handleCurrencyBalanceResponse(response);
                break;
            case RedirectLogin:
                handleRedirect(response);
                break;
            // MigratePlayer replies are accepted and ignored. Known kinds not listed here, such as
            // Logout or GetBalance, fall to default and throw.
            case MigratePlayer:
                break;
            default:
                throw new IllegalArgumentException("packetType");
        }
    }

    @Override
    public void getBalance() {
        sendRequest(new EnhancedBalanceRequest());
    }

    @Override
    public void getCurrencyBalance() {
        sendRequest(new GetCurrencyBonusBalancesRequest());
    }

    PlayerSession getPlayerSession() {
        return mPlayer;
    }

    /**
     * Only IOException becomes a failure callback, plus a metric named after the exception's
     * simple class name, e.g. "IOException". Any login type other than the three handled throws
     * UnsupportedOperationException, which propagates to the caller.
     */
    public void login(PlayerSession playerSession) {
        setPlayerSession(playerSession);

        try {
            switch (mPlayer.getLoginType()) {
                case UPE_FULL:
                    loginSingleSignOn();
                    break;
                case UPE_INTERIM:
                    loginUPEInterim();
                    break;
                case VANGUARD:
                    loginVanguard();
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
        } catch (IOException ex) {
            sendLoginFailed();
            METRICS.log(LoginMetricBuilder.login().failure(ex.getClass().getSimpleName()));
        }
    }

    /**
     * Protected, so a subclass can change how the UPE_FULL path builds its request.
     */
    protected void loginSingleSignOn() throws IOException {
        logLoginRequestMetrics();
        sendRequest(new SingleSignOnLoginRequest(mPlayer));
    }

    /**
     * Sends nothing and leaves the session untouched.
     */
    @Override
    public void logout() {
    }

    /**
     * Stores the caller's instance itself, so later changes by the module are visible to whoever
     * passed it in.
     */
    void setPlayerSession(PlayerSession player) {
        mPlayer = player;
    }



}
