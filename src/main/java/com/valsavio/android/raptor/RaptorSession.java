/*
 * Keeps one session per pair of server id and gaming server address, and turns callbacks from a
 * lazily created Raptor client into Rx streams. `of` looks up or creates the session in a static
 * two-level map and copies the API flags and network service into it only when it creates it.
 * `getRaptorClient` uses those flags to pick the client type and subscribes the session to it.
 * Each listener callback then pushes its payload onto a matching subject or observable value,
 * which callers read through the public accessor methods.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.disco.DisconnectedPushRaptorClient;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.ErrorResponse;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.GameHidingResponse;
import com.valsavio.android.raptor.thermometer.HotnessResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.android.raptor.thermometer.JackpotResponse;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;
import com.valsavio.android.settings.IRaptorSettings;
import com.valsavio.android.util.ObservableValue;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class RaptorSession implements IRaptorListener, IRaptorProvider {
    private static final Logger LOG = LoggerFactory.getLogger(RaptorSession.class);
    /**
     * Outer key is the server id and inner key is the gaming server address; entries are never
     * removed in this class.
     */
    private static HashMap<Integer, Map<String, RaptorSession>> sSessions = new HashMap<>();

    /**
     * A `BehaviorSubject` replays the latest connection event to each new subscriber, whereas the
     * `PublishSubject` fields deliver only events emitted after subscribing.
     */
    private BehaviorSubject<ConnectionEvent> mConnectionSubject = BehaviorSubject.create();
    private PublishSubject<IPlayerSession> mLoginSubject = PublishSubject.create();
    private PublishSubject<IPlayerSession> mBalanceSubject = PublishSubject.create();
    private PublishSubject<ErrorResponse> mErrorSubject = PublishSubject.create();
    private PublishSubject<Integer> mNotAvailableSubject = PublishSubject.create();
    private PublishSubject<IRichMediaMessageResponse> mRichMediaMessageSubject = PublishSubject.create();
    private PublishSubject<IStandAloneLaunchActionResponse> mStandAloneLaunchActionSubject = PublishSubject.create();
    private PublishSubject<IRedirectResponse> mRedirectedSubject = PublishSubject.create();
    /**
     * Each holder keeps only the latest response of its kind; the `on…Response` methods dispose of
     * the value it replaces.
     */
    private ObservableValue<GameHidingResponse> mGameHidingResponses = new ObservableValue<>();
    private ObservableValue<HotnessResponse> mHotnessResponses = new ObservableValue<>();
    private ObservableValue<JackpotResponse> mJackpotResponses = new ObservableValue<>();

    private boolean mUserAPIEnabled;
    private boolean mPushAPIEnabled;

    private INetworkService mNetworkService;

    protected RaptorSession() {
    }

    private IRaptorClient mClient;

    private void networkService(@Nonnull final INetworkService service) {
        mNetworkService = service;
    }

    INetworkService networkService() {
        return mNetworkService;
    }

    /**
     * Two calls with the same server id and address return the same instance. The second call's
     * flags and network service are ignored, because they are applied only when the session is
     * first created.
     */
    public static RaptorSession of(@Nonnull final IRaptorSettings settings, @Nonnull final INetworkService service) {
        final int serverId = settings.getServerId();
        final String gamingServerAddress = settings.getGamingServerAddress();
        // Creates the inner map the first time a server id is seen, so the `get(serverId)` calls
        // below never return null.
        if (!sSessions.containsKey(serverId)) {
            sSessions.put(serverId, new HashMap<String, RaptorSession>());
        }
        if (!sSessions.get(serverId).containsKey(gamingServerAddress)) {
            final RaptorSession session = new RaptorSession();
            session.userApiEnabled(settings.userAPIEnabled());
            session.pushApiEnabled(settings.pushAPIEnabled());
            session.networkService(service);
            sSessions.get(serverId).put(gamingServerAddress, session);
        }
        return sSessions.get(serverId).get(gamingServerAddress);
    }

    void userApiEnabled(final boolean enabled) {
        mUserAPIEnabled = enabled;
    }

    boolean userApiEnabled() {
        return mUserAPIEnabled;
    }

    void pushApiEnabled(final boolean enabled) {
        mPushAPIEnabled = enabled;
    }

    boolean pushApiEnabled() {
        return mPushAPIEnabled;
    }

    private void onGameHidingResponse(final GameHidingResponse response) {
        // `set` returns the value it replaces; that previous response is disposed so only the
        // current one stays alive.
        final GameHidingResponse prev = mGameHidingResponses.set(response);
        if (prev != null) {
            prev.dispose();
        }
    }

    private void onHotnessResponse(final HotnessResponse response) {
        final HotnessResponse prev = mHotnessResponses.set(response);
        if (prev != null) {
            prev.dispose();
        }
    }

    private void onJackpotResponse(final JackpotResponse response) {
        final JackpotResponse prev = mJackpotResponses.set(response);
        if (prev != null) {
            prev.dispose();
        }
    }

    public Observable<IPlayerSession> balance() {
        return mBalanceSubject.asObservable();
    }

    public Observable<ConnectionEvent> connection() {
        return mConnectionSubject.asObservable();
    }

    public Observable<ErrorResponse> errors() {
        return mErrorSubject.asObservable();
    }

    public Observable<GameHidingResponse> gameHidingUpdates() {
        return mGameHidingResponses.changed();
    }

    @Override
    public IRaptorClient getRaptorClient() {
        // The client is created once and reused. With the user API on and push on, the client is
        // `DisconnectedPushRaptorClient`; with the user API on and push off, it is
        // `DisconnectedSocketRaptorClient`; with the user API off, it is `RaptorClient` whatever
        // the push flag says.
        if (mClient == null) {
            if (userApiEnabled()) {
                if (pushApiEnabled()) {
                    mClient = new DisconnectedPushRaptorClient(networkService());
                } else {
                    mClient = new DisconnectedSocketRaptorClient(networkService());
                }
            } else {
                mClient = new RaptorClient();
            }
            // Registering the session as listener is what feeds every `on…` callback below, and
            // through them the public streams.
            mClient.addListener(this);
        }

        return mClient;
    }

    public Observable<JackpotResponse> jackpotUpdates() {
        return mJackpotResponses.changed();
    }

    public Observable<IPlayerSession> login() {
        return mLoginSubject.asObservable();
    }

    public Observable<Integer> notAvailable() {
        return mNotAvailableSubject.asObservable();
    }

    @Override
    public void onBalanceUpdated(final IPlayerSession oNewSession) {
        mBalanceSubject.onNext(oNewSession);
    }

    @Override
    public void onConnected() {
        mConnectionSubject.onNext(new ConnectedEvent());
    }

    @Override
    public void onConnectionFailed(final String sReason) {
        mConnectionSubject.onNext(new ConnectionFailedEvent(sReason));
    }

    @Override
    public void onDisconnected() {
        mConnectionSubject.onNext(new DisconnectedEvent());
    }

    @Override
    public void onError(final int nErrorCode, final ErrorPacketType eType) {
        mErrorSubject.onNext(new ErrorResponse(nErrorCode, eType));
    }

    @Override
    public void onLoggedIn(final IPlayerSession oNewSession) {
        mLoginSubject.onNext(oNewSession);
    }

    @Override
    public void onLoggedOut(final IPlayerSession oOldSession) {
        // A log-out emits the old session on the same stream as log-ins, so `login()` subscribers
        // receive both.
        mLoginSubject.onNext(oOldSession);
    }

    @Override
    public void onModuleNotAvailable(final int nModuleId) {
        mNotAvailableSubject.onNext(nModuleId);
    }

    @Override
    public void onRedirect(final IRedirectResponse oRedirect) {
        mRedirectedSubject.onNext(oRedirect);
    }

    @Override
    public void onRichMediaMessageReceived(IRichMediaMessageResponse response) {
        mRichMediaMessageSubject.onNext(response);
    }

    @Override
    public void onStandAloneLaunchActionReceived(IStandAloneLaunchActionResponse response) {
        mStandAloneLaunchActionSubject.onNext(response);
    }

    @Override
    public void onThermometerInformation(final IThermometerResponse oResponse) {
        // Routes each thermometer response to its typed holder; any other implementation is only
        // logged and dropped.
        if (oResponse instanceof GameHidingResponse) {
            onGameHidingResponse((GameHidingResponse) oResponse);
        } else if (oResponse instanceof HotnessResponse) {
            onHotnessResponse((HotnessResponse) oResponse);
        } else if (oResponse instanceof JackpotResponse) {
            onJackpotResponse((JackpotResponse) oResponse);
        } else {
            LOG.warn("Unsupported Thermometer response. {}", oResponse.getClass().getName());
        }
    }

    public Observable<IRedirectResponse> redirected() {
        return mRedirectedSubject.asObservable();
    }

    public Observable<IRichMediaMessageResponse> richMediaMessage() {
        return mRichMediaMessageSubject.asObservable();
    }

    public Observable<IStandAloneLaunchActionResponse> standAloneLaunchAction() {
        return mStandAloneLaunchActionSubject.asObservable();
    }

    /**
     * @return Observable of generic thermometer information
     * @deprecated Use {@link #gameHidingUpdates()} or {@link #jackpotUpdates()} instead.
     */
    @Deprecated
    public Observable<IThermometerResponse> thermometer() {
        // Merges only game-hiding and jackpot updates; hotness updates do not appear on this
        // stream.
        return gameHidingUpdates()
                .cast(IThermometerResponse.class)
                .mergeWith(jackpotUpdates());
    }
}
