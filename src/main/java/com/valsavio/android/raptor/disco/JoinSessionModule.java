/*
 * Handles the login module on a raptor socket, turning a user-API login into a socket session.
 * joinSession picks a launch token, sends a SessionAuthTokenRequest and returns a task that the
 * socket callbacks complete later. The session and completion source are stored per call, so a new
 * joinSession replaces the pending one. The task yields true once a SessionAuthTokenLogin response
 * has updated the session. It yields false when the user is not logged in or no token exists, and
 * fails on a login-module error, a not-available reply or a missing token.
 */
package com.valsavio.android.raptor.disco;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;
import com.valsavio.android.raptor.disco.login.LoginResponse;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.error.RaptorPacketException;
import com.valsavio.android.raptor.login.LoginPacketType;
import com.valsavio.android.raptor.login.SessionAuthTokenRequest;
import com.valsavio.android.raptor.login.SessionAuthTokenResponse;
import com.valsavio.android.raptor.module.IModuleListener;
import com.valsavio.android.raptor.module.Module;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class JoinSessionModule extends Module<IModuleListener> {
	private static final Logger LOG = LoggerFactory.getLogger(JoinSessionModule.class);
	private TaskCompletionSource<Boolean> completionSource;
	private DisconnectedPlayerSession session;

	JoinSessionModule(@Nonnull IRaptorSocket socket) {
		super(ModuleIdentifier.LOGIN, socket);
	}

	private boolean hasLaunchToken(@Nonnull LoginResponse response) {
		// The session's own tokens count first; the response's token list is only a fallback.
		return session.launchTokensAvailable() || response.tokens().launchTokens().size() > 0;
	}

	/**
	 * Prefers a session token. Otherwise it removes the first token from the response, so that
	 * token is consumed. Example: the session has none and the response holds [a, b]; it returns a
	 * and leaves [b].
	 */
	private String takeLaunchToken(@Nonnull LoginResponse response) throws LaunchTokenNotPresentException {
		String launchToken = null;
		if (session.launchTokensAvailable()) {
			launchToken = session.getLaunchToken();
		} else if (response.tokens().launchTokens().size() > 0) {
			launchToken = (String) response.tokens().launchTokens().remove(0);
		} else {
			throw new LaunchTokenNotPresentException();
		}
		return launchToken;
	}

	Task<Boolean> joinSession(@Nonnull DisconnectedPlayerSession session, @Nonnull LoginResponse response) {
		this.session = session;
		completionSource = new TaskCompletionSource<Boolean>();

		try {
			if (response.isLoggedIn() && hasLaunchToken(response)) {
				String launchToken = takeLaunchToken(response);
				sendRequest(new SessionAuthTokenRequest(this.session.getServerId(), response.getMarketType(), launchToken));
			} else {
				LOG.warn("Attempted to join session when not logged in.");
				completionSource.setResult(false);
			}
		} catch (LaunchTokenNotPresentException e) {
			// trySetError leaves an already-completed task untouched.
			completionSource.trySetError(e);
		}

		return completionSource.getTask();
	}

	@Override
	protected void doHandleError(IErrorResponse error) {
		// Errors tagged for other modules are ignored and the join task stays pending.
		if (error.isForModule(ModuleIdentifier.LOGIN.getModuleId())) {
			LOG.warn("Error attempting to join session! " + error);
			completionSource.trySetError(new RaptorPacketException(error));
		}
	}

	@Override
	protected void doHandleNotAvailable(IResponse response) {
		LOG.warn("Login is Not Available!");
		completionSource.setError(new RaptorPacketException());
	}

	@Override
	protected void doHandleResponse(IResponse response) throws IOException {
		// Other packet types are ignored by this handler.
		if (response.getPacketType() == LoginPacketType.SessionAuthTokenLogin.getResponseType()) {
			SessionAuthTokenResponse joinResponse = new SessionAuthTokenResponse();

			joinResponse.read(response);
			// The session is updated before the task completes, so continuations see the joined
			// session.
			joinResponse.update(session);
			LOG.info("We have successfully joined session.");

			completionSource.setResult(true);
		}
	}
}
