/*
 * Talks to a gaming server over one shared socket and turns callbacks from the socket and its
 * login, thermometer, player-information and messenger modules into listener notifications.
 * connect stores the connection context that login and the language and server-id fallbacks read,
 * so connect must come first. Each player-information or regulated-market callback, and the first
 * balance update, announces a logged-in session, starts jackpot polling and sends device details.
 * Game modules and metrics proxies are kept per module identifier in two maps that registration
 * and sendXml access under this object's monitor, and sendXml routes XML through a registered
 * module if there is one.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.game.GameModuleFactory;
import com.valsavio.android.raptor.game.IGameModule;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.ILoginListener;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.login.LoginModule;
import com.valsavio.android.raptor.login.LogoutRequest;
import com.valsavio.android.raptor.login.PlayerSession;
import com.valsavio.android.raptor.module.IModuleListener;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.XmlRequest;
import com.valsavio.android.raptor.player.IPlayerInformationListener;
import com.valsavio.android.raptor.player.MachineInfoRequest;
import com.valsavio.android.raptor.player.PlayerInformationModule;
import com.valsavio.android.raptor.socket.IConnectionListener;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.raptor.socket.RaptorSocket;
import com.valsavio.android.raptor.thermometer.IThermometerContext;
import com.valsavio.android.raptor.thermometer.IThermometerListener;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.android.raptor.thermometer.ThermometerModule;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;
import com.valsavio.android.raptor.vpb.IVirtualPitBossMessengerListener;
import com.valsavio.android.raptor.vpb.VirtualPitBossMessengerModule;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.WeakListenerSet;

import java.util.LinkedHashMap;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RaptorClient implements IRaptorClient, ILoginListener, IModuleListener, IPlayerInformationListener,
        IConnectionListener, IThermometerContext, IThermometerListener, IVirtualPitBossMessengerListener {

    private static final Logger LOG = LoggerFactory.getLogger(RaptorClient.class);

    private IRaptorConnectionContext mConnectionContext;
    /**
     * Every client event fans out here; each notifyListeners call passes a callback that receives
     * one listener at a time.
     */
    private IListenerSet<IRaptorListener> mRaptorListeners = new WeakListenerSet<>();
    /**
     * Game modules by identifier; they are created only through registerGame and removed by
     * unregisterGame.
     */
    private LinkedHashMap<ModuleIdentifier, IGameModule> mGameModules = new LinkedHashMap<>();
    /**
     * Holds one metrics proxy per registered identifier, each wrapping the module stored under the
     * same key in mGameModules.
     */
    private LinkedHashMap<ModuleIdentifier, GameMetricsProxy> mGameProxies = new LinkedHashMap<>();
    /**
     * True once onLoggedIn has gone out for the current login; login clears it, so the first
     * balance update afterwards goes to sendLoginSuccess rather than onBalanceUpdated.
     */
    private boolean mLoggedInSent = false;

    private IRaptorSocket mSocket;
    private PlayerSession mPlayerSession;
    private LoginModule mLoginModule;
    private ThermometerModule mThermometerModule;
    private PlayerInformationModule mPlayerInformationModule;
    private VirtualPitBossMessengerModule mVirtualPitBossModule;
    private GameModuleFactory mGameModuleFactory;

    public RaptorClient() {
        // Builds its own RaptorSocket; the package-private constructor below accepts any
        // IRaptorSocket instead.
        this(new RaptorSocket());
    }

    RaptorClient(@Nonnull IRaptorSocket socket) {
        mSocket = socket;
        mSocket.addConnectionListener(this);

        mPlayerSession = new PlayerSession();

        // Each module gets the same socket and reports back to this client through
        // setModuleListener, so all module traffic shares one connection.
        mLoginModule = new LoginModule(mSocket);
        mLoginModule.setModuleListener(this);

        mThermometerModule = new ThermometerModule(mSocket, this);
        mThermometerModule.setModuleListener(this);

        mPlayerInformationModule = new PlayerInformationModule(mSocket);
        mPlayerInformationModule.setModuleListener(this);

        mVirtualPitBossModule = new VirtualPitBossMessengerModule(mSocket);
        mVirtualPitBossModule.setModuleListener(this);

        mGameModuleFactory = new GameModuleFactory(mSocket);
    }

    /**
     * Get-or-create: the factory builds a module only the first time a gameId is seen, so a later
     * call with a different format keeps the first module. registerGame calls this while already
     * holding the same monitor.
     */
    private synchronized IGameModule addGame(ModuleIdentifier gameId, PacketFormat format) {
        IGameModule game = mGameModules.get(gameId);
        if (game == null) {
            game = mGameModuleFactory.createGameModule(gameId, format);
            mGameModules.put(gameId, game);
        }
        return game;
    }

    private void sendLoginSuccess() {
        // Does nothing unless the session reports logged in.
        if (mPlayerSession.isLoggedIn()) {
            mLoggedInSent = true;
            mThermometerModule.startJackpotPolling();
            // Listeners get a separate PlayerSession built from the live one, not the field that
            // login, logout and disconnect reset.
            final PlayerSession newSession = new PlayerSession(mPlayerSession);
            mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
                @Override
                public void notify(IRaptorListener listener) throws Exception {
                    listener.onLoggedIn(newSession);
                }
            });
            sendMachineInformation();
        }
    }

    private void sendMachineInformation() {
        if (isLoggedIn()) {
            IDeviceInfo deviceInfo = mPlayerSession.getDeviceInfo();
            String deviceVenderId = deviceInfo.getBrand();
            // Joins brand and model with a hyphen, e.g. brand "B" and model "M1" give "B-M1". The
            // vendor id is the brand alone and the model name is the model alone.
            String deviceModelId = String.format("%s-%s", deviceInfo.getBrand(), deviceInfo.getModel());
            String modelName = deviceInfo.getModel();
            String osName = deviceInfo.getOsName();
            String osVersion = deviceInfo.getOsVersion();
            boolean isTablet = deviceInfo.isTablet();
            sendRequest(
                    new MachineInfoRequest(deviceVenderId, deviceModelId, modelName, osName, osVersion, isTablet));
        }
    }

    private void sendThermometerResponse(IThermometerResponse response) {
        // The jackpot, game-hotness and hidden-games callbacks all pass their response unchanged
        // to onThermometerInformation through this method.
        mRaptorListeners.notifyListeners((listener) -> listener.onThermometerInformation(response));
    }

    @Override
    public void addListener(IRaptorListener listener) {
        mRaptorListeners.addListener(listener);
    }

    @Override
    public void connect(IRaptorConnectionContext connectionContext) {
        // login, getClientLanguage and getServerId read this field, so it must be set before any
        // of them runs.
        mConnectionContext = connectionContext;
        if (LOG.isDebugEnabled()) {
            LOG.debug("Connecting to {} on {}",
                mConnectionContext.getGamingServerAddress(),
                mConnectionContext.getPorts());
        }

        mSocket.enableLegacySecureSocket(mConnectionContext.getLegacySocketFactoryEnabled());
        mSocket.connect(mConnectionContext.getGamingServerAddress(), mConnectionContext.getPorts());
    }

    @Override
    public void disconnect() {
        mSocket.disconnect();
    }

    @Override
    public void getBalance() {
        // Outside a login the request is dropped without notice.
        if (mPlayerSession.isLoggedIn()) {
            mLoginModule.getCurrencyBalance();
        }
    }

    @Override
    public String getClientLanguage() {
        String playerSessionLang = mPlayerSession.getCurrentLanguage();
        // Null and "" are treated alike and fall back to the connection context, e.g. a session
        // language of "" yields the context's "en" from createDefault.
        if (playerSessionLang == null || playerSessionLang.length() == 0) {
            return mConnectionContext.getClientLanguage();
        }
        return playerSessionLang;
    }

    @Override
    public int getCurrencyId() {
        return mPlayerSession.getCurrencyId();
    }

    @Override
    public IPlayerSession getCurrentSession() {
        if (isLoggedIn()) {
            return new PlayerSession(mPlayerSession);
        }

        return null;
    }

    @Override
    public int getServerId() {
        int playerSessionServerId = mPlayerSession.getServerId();
        // Zero or negative means the session has no server id, so the context's id is used, e.g. a
        // session id of 0 and a context id of 7 give 7.
        if (playerSessionServerId <= 0) {
            return mConnectionContext.getServerId();
        }
        return playerSessionServerId;
    }

    boolean hasGameModule(ModuleIdentifier moduleId) {
        return mGameModules.containsKey(moduleId);
    }

    @Override
    public boolean isConnected() {
        return mSocket.isConnected();
    }

    @Override
    public boolean isLoggedIn() {
        return mPlayerSession.isLoggedIn();
    }

    @Override
    public void login(ILoginContext loginContext) {
        // Order matters: reset clears any earlier login, then connection-context values are
        // applied, and login-context values go on last.
        mPlayerSession.reset();
        mPlayerSession.setFromConnectionContext(mConnectionContext);
        mPlayerSession.setFromLoginContext(loginContext);
        // Cleared so the first onBalanceUpdated after this login goes to sendLoginSuccess.
        mLoggedInSent = false;
        mLoginModule.login(mPlayerSession);
    }

    @Override
    public void logout() {
        // Read before reset clears the session, so the request and the notice depend on the state
        // as it was before logout.
        boolean wasLoggedIn = isConnected() && isLoggedIn();
        mPlayerSession.reset();
        if (wasLoggedIn) {
            // The logout request and the onLoggedOut notice go out only if the client was both
            // connected and logged in. Listeners receive the session as it is after reset.
            sendRequest(new LogoutRequest());
            final PlayerSession newSession = new PlayerSession(mPlayerSession);
            mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
                @Override
                public void notify(IRaptorListener listener) throws Exception {
                    listener.onLoggedOut(newSession);
                }
            });
        }
    }

    void markLoggedIn() {
        // Marks the session as logged in with empty player and regulated market data.
        mPlayerSession.setLoginSuccess(true);
        mPlayerSession.setCashBalance(0);
        mPlayerSession.addPlayerInformationData("");
        mPlayerSession.addRegulatedMarketData("");
    }

    @Override
    public void onBalanceUpdated() {
        // The first balance update after login serves as the login signal, and sendLoginSuccess
        // ignores it while the session is not logged in. Once onLoggedIn has gone out, updates are
        // reported as balance changes with a new session instance.
        if (!mLoggedInSent) {
            sendLoginSuccess();
        } else {
            final PlayerSession newSession = new PlayerSession(mPlayerSession);
            mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
                @Override
                public void notify(IRaptorListener listener) throws Exception {
                    listener.onBalanceUpdated(newSession);
                }
            });
        }
    }

    @Override
    public void onConnected() {
        mRaptorListeners.notifyListeners((listener) -> listener.onConnected());
    }

    @Override
    public void onConnectionFailed(final String error) {
        mRaptorListeners.notifyListeners((listener) -> listener.onConnectionFailed(error));
    }

    @Override
    public void onDisconnected() {
        // The reset happens before listeners are told, so any query they make from the callback
        // sees the reset session.
        mPlayerSession.reset();
        mRaptorListeners.notifyListeners((listener) -> listener.onDisconnected());
    }

    @Override
    public void onError(final int code, final ErrorPacketType packetType) {
        mRaptorListeners.notifyListeners((listener) -> listener.onError(code, packetType));
    }

    @Override
    public void onGameHotness(IThermometerResponse gameHotnessResponse) {
        sendThermometerResponse(gameHotnessResponse);
    }

    @Override
    public void onHiddenGames(IThermometerResponse hiddenGamesResponse) {
        sendThermometerResponse(hiddenGamesResponse);
    }

    @Override
    public void onJackpot(IThermometerResponse jackpotResponse) {
        sendThermometerResponse(jackpotResponse);
    }

    @Override
    public void onMachineInformation(boolean received) {
    }

    @Override
    public void onModuleNotAvailable(final int moduleId) {
        mRaptorListeners.notifyListeners((listener) -> listener.onModuleNotAvailable(moduleId));
    }

    @Override
    public void onPlayerInformation(String playerInfoXml) {
        // Stored before sendLoginSuccess so the announced session includes this data. This path
        // runs even when onLoggedIn was already sent.
        mPlayerSession.addPlayerInformationData(playerInfoXml);
        sendLoginSuccess();
    }

    @Override
    public void onPlayerInformationNotAvailable() {
        onPlayerLoginFailed();
    }

    @Override
    public void onPlayerLoginFailed() {
        // Failure is reported through onLoggedOut carrying a session built from the current state.
        // The info line sits inside notify, so it is logged once per listener.
        final PlayerSession newSession = new PlayerSession(mPlayerSession);
        mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
            @Override
            public void notify(IRaptorListener listener) throws Exception {
                LOG.info("Player login failed!");
                listener.onLoggedOut(newSession);
            }
        });
    }

    @Override
    public void onPlayerSessionUpdated() {
    }

    @Override
    public void onRedirect(final IRedirectResponse response) {
        mRaptorListeners.notifyListeners((listener) -> listener.onRedirect(response));
    }

    @Override
    public void onRegulatedMarket(int marketType, boolean canGamble, String regulatedMarketXml) {
        // Same pattern as onPlayerInformation: the market XML is stored before the login notice.
        // marketType and canGamble are not used here.
        mPlayerSession.addRegulatedMarketData(regulatedMarketXml);
        sendLoginSuccess();
    }

    @Override
    public void onRichMediaMessageReceived(final IRichMediaMessageResponse response) {
        mRaptorListeners.notifyListeners((listener) -> listener.onRichMediaMessageReceived(response));
    }

    @Override
    public void onStandAloneLaunchActionReceived(final IStandAloneLaunchActionResponse response) {
        mRaptorListeners.notifyListeners((listener) -> listener.onStandAloneLaunchActionReceived(response));
    }

    @Override
    public void pause() {
        // pause and resume only stop and restart jackpot polling; the connection is left as it is.
        mThermometerModule.stopJackpotPolling();
    }

    @Override
    public void redeemLaunchToken(String token) {
        throw new UnsupportedOperationException("Not supported in the Raptor client.");
    }

    @Override
    public synchronized IGameProxy registerGame(@Nonnull ModuleIdentifier gameId, @Nonnull PacketFormat packetFormat) {
        Guard.againstNull(gameId, "gameId");

        // One proxy per identifier: a repeat registration returns the existing proxy and ignores
        // the new packet format.
        GameMetricsProxy proxy = mGameProxies.get(gameId);
        if (proxy == null) {
            // addGame synchronizes on this same object; Java monitors are reentrant, so this call
            // does not block.
            IGameModule game = addGame(gameId, packetFormat);
            proxy = new GameMetricsProxy(game);
            mGameProxies.put(gameId, proxy);
        }
        return proxy;
    }

    @Override
    public void removeListener(IRaptorListener listener) {
        mRaptorListeners.removeListener(listener);
    }

    @Override
    public void resume() {
        mThermometerModule.startJackpotPolling();
    }

    @Override
    public void richMediaMessageRequest(String data, int streamId, int eventId) {
        mVirtualPitBossModule.richMediaMessageRequest(data, streamId, eventId);
    }

    @Override
    public void sendRequest(IRequest request) {
        mSocket.sendPacket(request);
    }

    @Override
    public void sendXml(int moduleGroup, int moduleType, String xml) {
        ModuleIdentifier moduleId = ModuleIdentifier.of(moduleGroup, moduleType);
        IGameModule game;
        // Only the map lookup is locked. The send runs after the lock is released, so a slow write
        // does not hold up registerGame or unregisterGame.
        synchronized (this) {
            game = mGameModules.get(moduleId);
        }
        if (game != null) {
            // If a module is registered for this identifier, that module sends the XML. For an
            // identifier never passed to registerGame, or since unregistered, the request goes
            // straight to the socket.
            game.sendRequest(new XmlRequest(moduleId, xml));
        } else {
            sendRequest(new XmlRequest(moduleId, xml));
        }
    }

    @Override
    public void setLanguage(String language) {
        // Ignored by this client.
    }

    @Override
    public synchronized void unregisterGame(IGameProxy game) {
        // A null proxy, a proxy without an id or an id not registered is ignored, so a repeat
        // unregister does nothing.
        if (game != null) {
            ModuleIdentifier gameId = game.getGameId();
            if (gameId != null && mGameProxies.containsKey(gameId)) {
                // The proxy passed in is released and both map entries are dropped, so a later
                // registerGame builds a fresh module and proxy.
                game.release();
                mGameProxies.remove(gameId);
                mGameModules.remove(gameId);
            }
        }
    }
}
