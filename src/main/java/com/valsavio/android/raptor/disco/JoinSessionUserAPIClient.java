/*
 * Extends the user-API login so that a successful login is followed by joining a session over a
 * raptor socket, and also listens to that socket's connection events. A join is attempted both
 * after login success and after socket connect. It proceeds only when the socket is connected and
 * a logged-in response is held, so whichever event arrives second triggers it. The task from
 * loginAsync completes from the join outcome, or fails early on a login error. Flags set by
 * loginAsync confine the session update and login metrics to explicit logins, not rejoins after a
 * reconnect.
 */
package com.valsavio.android.raptor.disco;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.disco.login.LoginResponse;
import com.valsavio.android.raptor.disco.login.UserAPIClient;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.RaptorPacketException;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.socket.IConnectionListener;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.util.BoltsUtils;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JoinSessionUserAPIClient extends UserAPIClient implements IConnectionListener {
	private static final Logger LOG = LoggerFactory.getLogger(JoinSessionUserAPIClient.class);
	private JoinSessionModule mJoinSessionModule  = null;
	private LoginResponse mUserApiLoginResponse;
	private TaskCompletionSource<Void> mCompletionSource;
	private boolean mUpdateSessionWithUserInfo = false;
	private boolean mSendLoginMetrics = false;
	private boolean mConnected = false;

	public JoinSessionUserAPIClient(@Nonnull Messenger messenger, @Nonnull INetworkService networkService, @Nonnull IRaptorConnectionContext context, @Nonnull RaptorListenerSet listenerSet, @Nonnull IRaptorSocket socket) {
		super(messenger, networkService, context, listenerSet);
		mJoinSessionModule = new JoinSessionModule(socket);
	}

	private void attemptJoinSession(){
		if(!mConnected) {
			LOG.debug("Raptor socket connection not established.");
			return;
		}

		if(mUserApiLoginResponse == null) {
			LOG.debug("User Api response not received yet. Will not join session.");
			return;
		}

		if(!mUserApiLoginResponse.isLoggedIn() ) {
			LOG.debug("User Api response indicates user is not logged in. Will not join session.");
			return;
		}

		sendJoinSessionRequest();
	}

	private void sendJoinSessionRequest() {
		// The join is bounded to 20 seconds by BoltsUtils.timeout. Faulted and cancelled outcomes
		// take the same error path below.
		Task<Boolean> joinTask = BoltsUtils.timeout(mJoinSessionModule.joinSession(getCurrentSession(), mUserApiLoginResponse), 20, TimeUnit.SECONDS);
		joinTask.continueWith(new Continuation<Boolean, Void>() {
			@Override
			public Void then(Task<Boolean> task) throws Exception {
				if (task.isFaulted() || task.isCancelled()) {
					Exception ex = task.getError();

					if(mSendLoginMetrics) {
						logLoginFailureMetrics(ex);
					}

					// A RaptorPacketException from the module carries its own type. Any other
					// exception, such as LaunchTokenNotPresentException, is reported as Unknown.
					ErrorPacketType errorType = ErrorPacketType.Unknown;
					if(ex instanceof RaptorPacketException){
						errorType = ((RaptorPacketException)ex).getErrorPacketType();
					}

					mListeners.onError(ModuleIdentifier.LOGIN.getModuleId(), errorType);
				}
				else if (task.getResult()) {

					if(mUpdateSessionWithUserInfo) {
						mUserApiLoginResponse.update(getCurrentSession());
					}

					// Registered before onLoggedIn so listeners resolving strings already see the
					// currency code.
					StringTokenResolver.add("currencyIsoCode", getCurrentSession().getPlayerInformation().currencyISOCode());

					mListeners.onLoggedIn(getCurrentSession());

					if(mSendLoginMetrics) {
						logLoginSuccessMetrics();
					}
				}

				// Cleared after every outcome, including a false result that notifies no listener,
				// so later rejoins skip metrics and the session update.
				mSendLoginMetrics = false;
				mUpdateSessionWithUserInfo = false;

				// The caller's task completes normally in every branch; join failures reach
				// listeners only through onError.
				mCompletionSource.trySetResult((Void) null);

				return null;
			}
		});

	}

	@Override
	protected void handleLoginError(Exception e) {
		LOG.debug("User Api handling login error.");
		mUpdateSessionWithUserInfo = false;
		super.handleLoginError(e);
		// Null when no loginAsync has run yet.
		if (mCompletionSource != null) {
			mCompletionSource.trySetError(e);
		}
	}

	@Override
	protected void handleLoginSuccess(@Nonnull LoginResponse response, DisconnectedPlayerSession session) {
		LOG.debug("User Api handling login success.");
		this.mUserApiLoginResponse = response;
		attemptJoinSession();
	}

	public boolean isConnected() {
		return mConnected;
	}

	@Override
	public Task<Void> loginAsync(@Nonnull ILoginContext loginContext) {
		final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<Void>();
		// Stored so the join continuation and handleLoginError can complete it; a newer login
		// replaces it.
		mCompletionSource = completionSource;
		mUpdateSessionWithUserInfo = true;
		mSendLoginMetrics = true;

		// When offline the base class fails at once without calling handleLoginError.
		super.loginAsync(loginContext).continueWith(new Continuation<Void, Void>() {
			@Override
			public Void then(Task<Void> task) throws Exception {
				// Only faults are forwarded here; success is completed later by the join
				// continuation.
				if (task.isFaulted()) {
					completionSource.trySetError(task.getError());
				}
				return null;
			}
		});

		return completionSource.getTask();
	}

	@Override
	public void onConnected() {
		LOG.info("Join session received connect.");
		mConnected = true;

		// An expired session drops the held response, so this reconnect does not rejoin with a
		// stale login and waits for a new one.
		if(getCurrentSession() != null) {
			if(getCurrentSession().sessionExpired()) {
				LOG.info("Join session detected expired session.");
				mUserApiLoginResponse = null;
			}
		}

		// Listeners hear about the connection before the join attempt, whose outcome is reported
		// separately.
		mListeners.onConnected();

		LOG.info("Attempting to join session...");

		attemptJoinSession();
	}

	@Override
	public void onConnectionFailed(String reason) {
		LOG.info("Received connection failed... " + reason);
		// Clearing the flag blocks joins until the next onConnected; the held login response is
		// kept so that reconnect can rejoin.
		mConnected = false;
		mListeners.onConnectionFailed(reason);
	}

	@Override
	public void onDisconnected() {
		LOG.info("Received disconnect...");
		mConnected = false;
		mListeners.onDisconnected();
	}
}
