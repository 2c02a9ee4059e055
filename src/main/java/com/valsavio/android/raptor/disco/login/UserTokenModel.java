package com.valsavio.android.raptor.disco.login;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.raptor.disco.login.schema.Tokens;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.rx.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

/**
 * {@link UserTokenModel} manages the user token persisted by the client, and ensures that is refreshed at the correct time.
 * <p>
 * The basic functionality of this class is to take the {@link Tokens} read in from the login response, and schedule a refresh of the {@link #userToken} after a given time period.
 */
class UserTokenModel implements IDisposable {

    private static final Logger log = LoggerFactory.getLogger(UserTokenModel.class);

    /**
     * This identifies the percentage of the session's lifetime that must elapse before the user token needs to be refreshed.
     * For example if the token expires in 1000 seconds and this is set to 75%, a refresh will occur at 750 seconds
     */
    static int refreshPercent = 80;

    /**
     * User token retrieved during authentication; identifies the user's session in the Raptor process
     */
    private String userToken = "";

    /**
     * Time in ms after which a refresh should be done
     */
    private long refreshDelay = 0;

    /**
     * Time in ms until the user token expires
     */
    private long sessionExpiryMs = 0;

    /**
     * Tokens which are used to refresh the {@link #userToken}.
     */
    List<String> refreshTokens = new ArrayList<String>();

    /**
     * Holds the reconnect listener; every refresh attempt clears it first, so at most one listener
     * waits for the network at a time.
     */
    private SubscriptionManager subscriptions = new SubscriptionManager(log);

    /**
     * Replaced on every scheduleRefresh, so only the most recently scheduled refresh can be
     * reached through this field.
     */
    private CancellationTokenSource refreshCancellation = new CancellationTokenSource();

    private CancellationTokenSource expiryCancellation = new CancellationTokenSource();

    /**
     * Set only when the expiry delay elapses; scheduleExpiry and clearSession set it back to
     * false.
     */
    private boolean expired = false;

    Messenger messenger;

    INetworkService networkService;

    private LaunchTokensCallback launchTokensListener;

    @SuppressWarnings("all")
    UserTokenModel(@Nonnull Messenger requester, @Nonnull INetworkService networkService, @Nonnull LaunchTokensCallback launchTokensListener) {
        this.messenger = requester;
        this.networkService = networkService;
        this.launchTokensListener = launchTokensListener;
    }

    /**
     * Runs refreshUserToken after delay ms, tied to a new cancellation source each time.
     */
    private void scheduleRefresh(long delay) {
        refreshCancellation = new CancellationTokenSource();

        Task.delay(delay, refreshCancellation.getToken()).onSuccess(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                refreshUserToken();
                return null;
            }
        });
    }

    /**
     * The multiplication comes before the division so integer maths keeps precision: 3600 s gives
     * 3,600,000 ms expiry and, at 80 percent, 2,880,000 ms refresh delay.
     */
    private void storeTokens(Tokens tokens) {
        userToken = tokens.userToken();
        refreshTokens = tokens.refreshTokens();
        sessionExpiryMs = tokens.userTokenExpiryInSeconds() * 1000;
        refreshDelay = (sessionExpiryMs) * refreshPercent / 100;
    }

    /**
     * The flag is reset before the check; a lifetime under 1 ms schedules nothing, so the session
     * never marks itself expired.
     */
    private void scheduleExpiry() {
        expired = false;
        if (this.sessionExpiryMs < 1) {
            return;
        }
        log.trace("Session will expire in {}ms!", sessionExpiryMs);
        expiryCancellation = new CancellationTokenSource();
        Task.delay(sessionExpiryMs, expiryCancellation.getToken()).onSuccess(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                log.warn("User Token has expired! Session should be stale.");
                // Drops reconnect listeners and remaining refresh tokens, so any later refresh
                // attempt stops at the no-refresh-tokens branch.
                expired = true;
                subscriptions.clear();
                refreshCancellation.cancel();
                expiryCancellation.cancel();
                refreshTokens.clear();
                return null;
            }
        });
    }

    private void scheduleRefreshIfDue() {

        // without a refresh delay there is nothing to schedule
        if(refreshDelay < 1) {
            return;
        }

        // Schedule the token to be refreshed based on the expiry time
        scheduleRefresh(refreshDelay);
    }

    private void refreshUserToken() {

        // Cleared first so repeated offline attempts do not stack reconnect listeners.
        subscriptions.clear();

        // Can't refresh the user token without network connectivity
        if (!networkService.isConnected()) {

            log.warn("Unable to refresh user token, no network connection.");

            // If the network will come back, when it does, try to refresh the user token again
            subscriptions.subscribeToValueOnly(networkService.connectionState().distinctUntilChanged(), new Action1<NetworkConnectionState>() {
                @Override
                public void call(NetworkConnectionState networkConnectionState) {
                    // The stream emits only on state changes; any state other than DISCONNECTED
                    // retries, and that retry clears this subscription before anything else.
                    if (networkConnectionState != NetworkConnectionState.DISCONNECTED) {
                        log.warn("Now connected, attempting to refresh user token.");
                        refreshUserToken();
                    }
                }
            });

            // Can't refresh the user token without a messenger
        } else if (messenger == null) {

            log.warn("Unable to refresh user token, messenger is not available.");

            // Can't refresh the user token if there are no refresh tokens
        } else if (refreshTokens.size() == 0) {

            log.warn("Unable to refresh user token. User token will expire soon, any request post expiry will force user to login again.");

            // Try to refresh the user token with the latest refresh token
        } else {

            log.info("Attempting to refresh user token.");

            // Each refresh token is used at most once, taken in the order received.
            String refreshToken = refreshTokens.remove(0);
            RefreshTokenRequest refreshRequest = new RefreshTokenRequest(refreshToken);
            messenger.sendAsync(refreshRequest).continueWith(new Continuation<LoginResponse, Object>() {
                @Override
                public Object then(Task<LoginResponse> task) throws Exception {
                    if (subscriptions == null) {
                        return null;
                    }
                    if (task.isFaulted()) {
                        // The retry after 1500 ms takes the next refresh token; once the list is
                        // empty the retries stop.
                        log.warn("Unable to refresh user token");

                        // If an error has occurred, still try to refresh the user token
                        scheduleRefresh(1500);

                    } else {
                        Tokens tokens = task.getResult().tokens();
                        // Tokens are stored before rescheduling because the new refresh delay and
                        // expiry are read from the fields this call sets.
                        storeTokens(tokens);
                        launchTokensListener.onLaunchTokens(tokens.launchTokens());

                        scheduleRefreshIfDue(); // reschedule the token refresh
                        expiryCancellation.cancel();
                        scheduleExpiry();
                    }

                    return null;
                }
            });
        }
    }


    /**
     * Provides {@link UserTokenModel} with a set of tokens from the login response to be managed and persisted by the client
     */
    public void setTokens(Tokens tokens) {
        // Storing must come first; with a zero lifetime neither a refresh nor an expiry is
        // scheduled.
        storeTokens(tokens);
        if (refreshCancellation != null) {
            refreshCancellation.cancel();
        }
        if (expiryCancellation != null) {
            expiryCancellation.cancel();
        }
        scheduleRefreshIfDue();
        scheduleExpiry();
    }

    // public API

    public boolean isExpired() {
        return expired;
    }

    /**
     * Clears the user's session.
     * Clears the session tokens, and cancels the various tasks to refresh and expire the user's session
     */
    public void clearSession() {
        // Resets the session but keeps messenger, network service and listener, so tokens can be
        // set again afterwards.
        subscriptions.clear();
        refreshCancellation.cancel();
        expiryCancellation.cancel();
        expired = false;
        userToken = "";
        refreshDelay = 0;
        refreshTokens.clear();
    }

    /**
     * Gets the user token
     */
    public String getUserToken() {
        return userToken;
    }

    long getRefreshDelay() {
        return refreshDelay;
    }

    @Override
    public void dispose() {
        // Unlike clearSession, also releases the collaborators; the null checks let a repeated
        // call skip work already done.
        if(subscriptions != null) {
            subscriptions.dispose();
            subscriptions = null;
        }
        userToken = "";
        refreshDelay = 0;
        sessionExpiryMs = 0;
        refreshTokens.clear();
        if (refreshCancellation != null) {
            refreshCancellation.cancel();
            refreshCancellation = null;
        }
        if (expiryCancellation != null) {
            expiryCancellation.cancel();
            expiryCancellation = null;
        }
        launchTokensListener = null;
        networkService = null;
        messenger = null;
    }
}
