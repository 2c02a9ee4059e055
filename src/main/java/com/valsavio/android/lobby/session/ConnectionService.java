/*
 * Answers whether the device has a network connection and whether the session socket client is
 * connected. It can answer as a plain boolean, as Rx Observables or as Bolts Tasks. Network checks
 * call checkCurrentConnectionState before reading isConnected. Socket checks read the client's
 * isConnected and, when it is false, listen to raptorSessionConnection for a ConnectedEvent.
 * doInitialize starts both injected services and dispose clears them, so every query has to run
 * between those two calls.
 */
package com.valsavio.android.lobby.session;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.StartableService;
import com.valsavio.android.lobby.enums.ConnectionStatus;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.raptor.ConnectedEvent;
import com.valsavio.android.raptor.ConnectionEvent;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.TaskObservable;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ConnectionService extends StartableService implements IConnectionService
{
	private static final Logger LOG = LoggerFactory.getLogger(ConnectionService.class.getSimpleName());

	/**
	 * The true value that every path returns or emits once it sees a connection.
	 */
	public static final boolean CONNECTED = true;
	public static final NetworkConnectionState DISCONNECTED = NetworkConnectionState.DISCONNECTED;
	public static final boolean CONNECTION_ERROR = false;

	INetworkService mNetworkService;
	private IRaptorService mRaptorService;
	private SubscriptionManager mSubscriptionManager = new SubscriptionManager();

	@Inject
	public ConnectionService(INetworkService networkService, IRaptorService raptorService)
	{
		this.mNetworkService = networkService;
		this.mRaptorService = raptorService;
	}

	@Override
	public void dispose()
	{
		mNetworkService = null;
		mRaptorService = null;
		// The manager is released here. The value returned by Disposer replaces the field.
		mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
	}

	@Override
	protected void doInitialize()
	{
		mNetworkService.start();
		mRaptorService.start();
	}

	@Override
	public NetworkConnectionState getConnectionType()
	{
		return mNetworkService.getCurrentConnectionState();
	}

	@Override
	public boolean hasNetworkConnection(boolean startCountdown)
	{
		// Asks the network service to re-check before reading isConnected, so the answer is taken
		// at call time.
		mNetworkService.checkCurrentConnectionState();
		return mNetworkService.isConnected();
	}

	@Override
	public Observable<Boolean> observeConnectionState()
	{
		return Observable.create(new Observable.OnSubscribe<Boolean>()
		{
			public void call(final Subscriber<? super Boolean> subscriber)
			{
				// Runs again for each subscription, so every subscriber gets a fresh check. When
				// connected, it emits true and completes at once; otherwise it emits false and the
				// subscriber stays open until a ConnectedEvent arrives.
				if (mRaptorService.getRaptorClient().isConnected())
				{
					subscriber.onNext(CONNECTED);
					subscriber.onCompleted();
				}
				else
				{
					subscriber.onNext(Boolean.FALSE);
					// This subscription is tied to the returned Observable's subscriber, so
					// unsubscribing from the result also ends it.
					subscriber.add(mRaptorService.raptorSessionConnection().subscribe(new ActionOnlySubscriber<ConnectionEvent>()
					{
						public void call(ConnectionEvent connectionEvent)
						{
							// Events other than ConnectedEvent are ignored, so the stream
							// completes only when the socket connects.
							if (connectionEvent instanceof ConnectedEvent)
							{
								subscriber.onNext(CONNECTED);
								subscriber.onCompleted();
							}
						}
					}));
				}
			}
		});
	}

	@Override
	public Observable<ConnectionStatus> observeConnectionState(int timeout, TimeUnit timeUnit)
	{
		// Maps false to CONNECTING and true to CONNECTED. Rx timeout limits the wait for each next
		// item. With a timeout of 5 seconds and no socket, CONNECTING comes at once; if no
		// ConnectedEvent follows within 5 seconds, the TimeoutException is swapped for a single
		// CONNECTION_ERROR and the stream completes. Any other error ends the same way.
		return observeConnectionState().map(new Func1<Boolean, ConnectionStatus>()
		{
			public ConnectionStatus call(Boolean connected)
			{
				return connected ? ConnectionStatus.CONNECTED : ConnectionStatus.CONNECTING;
			}
		}).timeout(timeout, timeUnit).onErrorResumeNext(Observable.just(ConnectionStatus.CONNECTION_ERROR));
	}

	@Override
	public Task<Boolean> waitForNetworkConnection(final int timeoutMs, final CancellationToken cancellationToken)
	{
		// A token that is already cancelled yields a cancelled task without touching the network
		// service.
		if (cancellationToken.isCancellationRequested())
		{
			return Task.cancelled();
		}
		else
		{
			mNetworkService.checkCurrentConnectionState();
			// timeoutMs is the pause between polls, not an overall limit. When offline, the chain
			// waits timeoutMs, re-checks, and repeats while still disconnected; with 1000 it polls
			// about once a second. The task ends true, cancelled if the token fires during a
			// delay, or faulted; it never ends false.
			return mNetworkService.isConnected() ?
					Task.forResult(CONNECTED) :
					Task
							.delay(timeoutMs, cancellationToken)
							.continueWhile(new Callable<Boolean>()
							{
								@Override
								public Boolean call() throws Exception
								{
									mNetworkService.checkCurrentConnectionState();
									return !mNetworkService.isConnected();
								}
							}, new Continuation<Void, Task<Void>>()
							{
								@Override
								public Task<Void> then(Task<Void> task) throws Exception
								{
									return Task.delay(timeoutMs, cancellationToken);
								}
							})
							.onSuccess(new Continuation<Void, Boolean>()
							{
								@Override
								public Boolean then(Task<Void> task) throws Exception
								{
									// Only reached when the chain succeeds; cancellation and
									// faults pass through. The value produced is CONNECTED.
									return CONNECTED;
								}
							});
		}
	}

	@Override
	public Task<Boolean> waitForNetworkConnection(final int timeout, TimeUnit timeUnit, final CancellationToken cancellationToken)
	{
		if (cancellationToken.isCancellationRequested())
		{
			return Task.cancelled();
		}
		else
		{
			// Makes the same quick check, then hands the one-second polling overload to
			// BoltsUtils.timeout together with the overall limit and the token.
			mNetworkService.checkCurrentConnectionState();
			return mNetworkService.isConnected() ?
					Task.forResult(CONNECTED) :
					BoltsUtils
							.timeout(waitForNetworkConnection(cancellationToken).onSuccess(new Continuation<Boolean, Boolean>()
							{
								@Override
								public Boolean then(Task<Boolean> task) throws Exception
								{
									return CONNECTED;
								}
							}), timeout, timeUnit, cancellationToken);
		}
	}

	@Override
	public Task<Boolean> waitForNetworkConnection(CancellationToken cancellationToken)
	{
		// Uses a fixed poll interval of 1000 ms and sets no overall limit.
		return waitForNetworkConnection(1000, cancellationToken);
	}

	@Override
	public Task<Boolean> waitForSocketConnection(CancellationToken cancellationToken, int timeoutMs, TimeUnit timeUnit)
	{
		if (cancellationToken.isCancellationRequested())
		{
			return Task.cancelled();
		}
		else if (mRaptorService.getRaptorClient().isConnected())
		{
			return Task.forResult(CONNECTED);
		}
		else
		{
			return BoltsUtils.timeout(TaskObservable
					.toTask(mRaptorService
							.raptorSessionConnection()
							.filter(new Func1<ConnectionEvent, Boolean>()
							{
								public Boolean call(ConnectionEvent event)
								{
									return event instanceof ConnectedEvent;
								}
							})
					).onSuccess(new Continuation<ConnectionEvent, Boolean>()
					{
						@Override
						public Boolean then(Task<ConnectionEvent> task) throws Exception
						{
							return CONNECTED;
						}
					}), timeoutMs, timeUnit, cancellationToken
			);
		}
	}
}
