/*
 * Overrides createPushClient to build a real push client as soon as the network is available. When
 * offline it watches the connection-state stream and calls itself again on the first state other
 * than DISCONNECTED. When online it sets PushAddresses from the context's push address and creates
 * the client asynchronously. It then subscribes the client to push topics and authenticates it if
 * a session is already logged in. Only then is the client installed through setPushClient.
 */
package com.valsavio.android.raptor.disco;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.raptor.DisconnectedSocketRaptorClient;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.disco.push.IPushClient;
import com.valsavio.android.raptor.disco.push.PushClientFactory;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.disco.transport.PushAddresses;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.util.StringUtils;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisconnectedPushRaptorClient extends DisconnectedSocketRaptorClient {
	private static final Logger LOG = LoggerFactory.getLogger(DisconnectedRaptorClient.class);

	public DisconnectedPushRaptorClient(@Nonnull INetworkService networkService) {
		super(networkService);
	}

	@Override
	protected void createPushClient(final Messenger messenger, final INetworkService networkService, final IRaptorConnectionContext connectionContext) {
		// distinctUntilChanged suppresses repeated emissions of the same state, so the callback
		// runs only on real transitions.
		if (!networkService.isConnected()) {
			// Retry once the network comes back
			networkService.connectionState().distinctUntilChanged().subscribe(new ActionOnlySubscriber<NetworkConnectionState>() {
				@Override
				public void call(NetworkConnectionState state) {
					if (state != NetworkConnectionState.DISCONNECTED) {
						// Unsubscribing before the retry keeps one waiting subscriber per call. If
						// the retry still finds no connection, it registers a fresh one.
						unsubscribe();
						createPushClient(messenger, networkService, connectionContext);
					}
				}
			});
		} else {
			// The trailing slash is stripped so the stored base address never ends in one.
			PushAddresses.initialize(StringUtils.stripTrailingSlash(connectionContext.getPushAPIAddress()));
			new PushClientFactory(messenger).getClientAsync().continueWith(new Continuation<IPushClient, Void>() {
				@Override
				public Void then(Task<IPushClient> task) throws Exception {
					// On failure the error is logged and reported as a warning, and setPushClient
					// is not called.
					if (task.isFaulted()) {
						Exception error = task.getError();
						LOG.warn("Error attempting to create push client: " + error);
						CrashDetection.sendWarning(new Exception("Error attempting to create push client.", error));
					} else {
						IPushClient pushClient = task.getResult();

						// The client is subscribed and authenticated before setPushClient, so it
						// is fully set up when installed.
						subscribeForPushTopics(pushClient);

						if (isLoggedIn()) {
							// Casts the current session to DisconnectedPlayerSession and
							// authenticates with its user token.
							pushClient.authenticate(((DisconnectedPlayerSession)getCurrentSession()).userToken());
						}

						setPushClient(pushClient);
					}

					return null;
				}
			});
		}
	}
}
