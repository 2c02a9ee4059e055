/*
 * Contract for connectivity queries: a snapshot of the network state, Rx streams of the socket
 * connection state, and Bolts tasks that finish once the network or the socket is connected. The
 * lifecycle comes from IStartable and IDisposable.
 */
package com.valsavio.android.lobby.session;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.IStartable;
import com.valsavio.android.lobby.enums.ConnectionStatus;
import com.valsavio.android.net.NetworkConnectionState;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public interface IConnectionService extends IDisposable, IStartable{
	NetworkConnectionState getConnectionType();
	boolean hasNetworkConnection(boolean startCounter);
	Observable<Boolean> observeConnectionState();
	Observable<ConnectionStatus> observeConnectionState(int timeout, TimeUnit timeUnit);
	/**
	 * The network wait has three overloads; in ConnectionService only the TimeUnit overload
	 * applies an overall limit.
	 */
	Task<Boolean> waitForNetworkConnection(int timeoutMs, CancellationToken cancellationToken);
	Task<Boolean> waitForNetworkConnection(int timeout, TimeUnit timeUnit, CancellationToken cancellationToken);
	Task<Boolean> waitForNetworkConnection(CancellationToken cancellationToken);
	Task<Boolean> waitForSocketConnection(CancellationToken cancellationToken, int timeout, TimeUnit timeUnit);
}
