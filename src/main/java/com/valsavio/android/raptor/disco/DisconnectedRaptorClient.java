/*
 * Implements IRaptorClient on top of separate user, game and progressive API clients plus a push
 * client, all built around one Messenger per connection context. connect must run first, because
 * the API client fields stay null until it does and most other methods call through them. The
 * shared RaptorListenerSet is handed to each API client, so their events reach the listeners
 * registered here. Messages on the "vpb.message" push topic are parsed and dispatched as either
 * rich media messages or stand-alone launch actions. registerGame returns null, several request
 * methods do nothing, and sendXml throws.
 */
package com.valsavio.android.raptor.disco;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.IRaptorListener;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.disco.game.GameAPIClient;
import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.disco.login.UserAPIClient;
import com.valsavio.android.raptor.disco.progressive.ProgressiveAPIClient;
import com.valsavio.android.raptor.disco.push.IPushClient;
import com.valsavio.android.raptor.disco.push.IPushMessage;
import com.valsavio.android.raptor.disco.push.NullPushClient;
import com.valsavio.android.raptor.disco.push.vpb.RichMediaMessage;
import com.valsavio.android.raptor.disco.push.vpb.StandAloneLaunchAction;
import com.valsavio.android.raptor.disco.push.vpb.VpbMessageBuilder;
import com.valsavio.android.raptor.disco.push.vpb.schema.VpbPayload;
import com.valsavio.android.raptor.disco.transport.GameAddresses;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.disco.transport.ProgressiveAddresses;
import com.valsavio.android.raptor.disco.transport.UserAddresses;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisconnectedRaptorClient implements IRaptorClient {
	private static final Logger LOG = LoggerFactory.getLogger(DisconnectedRaptorClient.class);
	/**
	 * Package-visible API client fields are assigned by the create* hooks during connect and are
	 * null before it.
	 */
	GameAPIClient mGameAPIClient;
	private INetworkService mNetworkService;
	ProgressiveAPIClient mProgressiveAPIClient;
	UserAPIClient mUserAPIClient;
	/**
	 * Starts as a NullPushClient so login can call authenticate before any real push client has
	 * been installed.
	 */
	private IPushClient mPushClient = new NullPushClient();
	/**
	 * Last context passed to connect; used to skip rebuilding clients when the same context is
	 * passed again.
	 */
	private IRaptorConnectionContext mConnectionContext;
	/**
	 * Set by connect and cleared by disconnect; it tracks only this flag, not a live network link.
	 */
	private boolean mConnected = false;
	final RaptorListenerSet mListeners = new RaptorListenerSet();

	public DisconnectedRaptorClient(@Nonnull INetworkService networkService) {
		mNetworkService = networkService;
	}

	private void handleVirtualPitbossPushMessage(@Nonnull String payload) {
		VpbMessageBuilder messageBuilder = new VpbMessageBuilder();

		VpbPayload vpbPayload = messageBuilder.build(payload);

		// Each payload goes to exactly one listener callback, chosen by isRmm.
		if (vpbPayload.isRmm()) {
			RichMediaMessage richMediaMessage = RichMediaMessage.create(vpbPayload);
			getListeners().onRichMediaMessageReceived(richMediaMessage);
		} else {
			StandAloneLaunchAction launchAction = StandAloneLaunchAction.create(vpbPayload);
			getListeners().onStandAloneLaunchActionReceived(launchAction);
		}
	}

	@Override
	public void addListener(IRaptorListener listener) {
		mListeners.add(listener);
	}

	@Override
	public void connect(@Nonnull IRaptorConnectionContext connectionContext) {
		Guard.againstNull(connectionContext, "IRaptorConnectionContext");

		// A context equal to the stored one reuses the existing clients. The games are still
		// refetched and onConnected still fires, so reconnecting with the same context is cheap.
		if (!connectionContext.equals(mConnectionContext)) {
			mConnectionContext = connectionContext;

			//Save server ID and language for string token resolution
			StringTokenResolver.add("casinoId", mConnectionContext.getServerId());
			StringTokenResolver.add("languageCode", mConnectionContext.getClientLanguage());

			// Address tables are filled before any client is created, each with its trailing slash
			// removed.
			UserAddresses.initialize(StringUtils.stripTrailingSlash(mConnectionContext.getUserAPIAddress()));
			GameAddresses.initialize(StringUtils.stripTrailingSlash(mConnectionContext.getGameAPIAddress()));
			ProgressiveAddresses.initialize(StringUtils.stripTrailingSlash(mConnectionContext.getProgressiveAPIAddress()));

			// One Messenger is shared by all four clients built for this context.
			Messenger messenger = new Messenger();

			createUserClient(messenger, mNetworkService, connectionContext, mListeners);
			createGameClient(messenger, mNetworkService, mListeners);
			createProgressiveClient(messenger, mNetworkService, mListeners);
			// The push client is created last. The base hook installs a NullPushClient, while an
			// override may install its client later and asynchronously.
			createPushClient(messenger, mNetworkService, mConnectionContext);
		}

		// Runs on every connect, including a reconnect with an unchanged context, so the game list
		// is refreshed each time.
		DisconnectedPlayerSession session = mUserAPIClient.getCurrentSession();
		mGameAPIClient.getGames(session);
		mConnected = true;

		// In this class the check always passes after the assignment above. A subclass that
		// overrides isConnected can suppress onConnected here.
		if(isConnected()) {
			mListeners.onConnected();
		}
	}

	protected void createGameClient(Messenger messenger, INetworkService networkService, RaptorListenerSet listeners) {
		mGameAPIClient = new GameAPIClient(messenger, networkService, listeners);
	}

	protected void createProgressiveClient(Messenger messenger, INetworkService networkService, RaptorListenerSet listeners) {
		mProgressiveAPIClient = new ProgressiveAPIClient(messenger, networkService, listeners);
	}

	protected void createPushClient(Messenger messenger, INetworkService networkService, IRaptorConnectionContext connectionContext) {
		//Subclasses can override this method to create clients that make push connections
		mPushClient = new NullPushClient();
	}

	protected void createUserClient(Messenger messenger, INetworkService networkService, IRaptorConnectionContext connectionContext, RaptorListenerSet listeners) {
		mUserAPIClient = new UserAPIClient(messenger, networkService, connectionContext, listeners);
	}

	@Override
	public void disconnect() {
		// Only a connected-to-disconnected transition notifies listeners, so repeated calls do
		// nothing. The clients are kept, so a later connect with the same context reuses them.
		if (isConnected()) {
			mConnected = false;
			mListeners.onDisconnected();
		}
	}

	@Override
	public void getBalance() {
		mUserAPIClient.refreshBalanceAsync();
	}

	@Override
	public IPlayerSession getCurrentSession() {
		return mUserAPIClient.getCurrentSession();
	}

	protected RaptorListenerSet getListeners() {
		return mListeners;
	}

	@Override
	public boolean isConnected() {
		return mConnected;
	}

	@Override
	public boolean isLoggedIn() {
		// Valid only after connect has created the user client.
		return mUserAPIClient.getCurrentSession().isLoggedIn();
	}

	@Override
	public void login(ILoginContext loginContext) {
		// onSuccess skips the continuation when login fails or is cancelled. It still re-checks
		// isLoggedIn before authenticating push with the launch token, refetching games and
		// starting jackpot polling.
		mUserAPIClient.loginAsync(loginContext).onSuccess(new Continuation<Void, Void>() {
			@Override
			public Void then(Task<Void> task) throws Exception {
				if (isLoggedIn()) {
					DisconnectedPlayerSession session = mUserAPIClient.getCurrentSession();
					mPushClient.authenticate(session.getLaunchToken());
					mGameAPIClient.getGames(session);
					mProgressiveAPIClient.startJackpotPolling(session);
				}

				return null;
			}
		});
	}

	@Override
	public void logout() {
		// Jackpot polling stops with the logout; the push client and its subscriptions are left as
		// they are.
		mUserAPIClient.logout();
		mProgressiveAPIClient.stopJackpotPolling();
	}

	@Override
	public void pause() {
		// pause and resume only stop and restart jackpot polling. resume passes the current
		// session whether or not it is logged in.
		mProgressiveAPIClient.stopJackpotPolling();
	}

	@Override
	public void redeemLaunchToken(String token) {
		mUserAPIClient.redeemLaunchTokenAsync(token);
	}

	@Override
	public IGameProxy registerGame(@Nonnull ModuleIdentifier moduleId, @Nonnull PacketFormat packetFormat) {
		return null;
	}

	@Override
	public void removeListener(IRaptorListener listener) {
		mListeners.remove(listener);
	}

	@Override
	public void resume() {
		mProgressiveAPIClient.startJackpotPolling(getCurrentSession());
	}

	@Override
	public void richMediaMessageRequest(String journeyId, int screenId, int userAction) {

	}

	@Override
	public void sendRequest(IRequest request) {

	}

	@Override
	public void sendXml(int moduleId, int packetType, String xml) {
		throw new UnsupportedOperationException("Not supported in disconnected client");
	}

	@Override
	public void setLanguage(String language) {
		// The language token is replaced first so that the games refetched below pick up the new
		// code.
		StringTokenResolver.add("languageCode", language);

		DisconnectedPlayerSession session = mUserAPIClient.getCurrentSession();
		mGameAPIClient.getGames(session);
	}

	@Override
	public void unregisterGame(IGameProxy gameProxy) {

	}

	protected void setPushClient(@Nonnull IPushClient client) {
		mPushClient = client;
	}

	protected void setUserClient(@Nonnull UserAPIClient client) {
		mUserAPIClient = client;
	}

	/**
	 * Public and taking the client as an argument, so code that builds a client can subscribe it
	 * before installing it with setPushClient.
	 */
	public void subscribeForPushTopics(IPushClient client) {
		client.subscribe("vpb.message").subscribe(new ActionOnlySubscriber<IPushMessage>() {
			@Override
			public void call(IPushMessage pushMessage) {
				String payload = pushMessage.getData();
				handleVirtualPitbossPushMessage(payload);
			}
		});
	}
}
