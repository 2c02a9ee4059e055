/*
 * Keeps the current network state as an observable value derived from two atomic flags, wifi
 * connected and mobile connected. Subclasses detect the real network in
 * checkCurrentConnectionState, which doInitialize calls, and feed the flags through the setters.
 * Each flip recomputes the state in updateConnectionState, and connectionState exposes the
 * changes. Mobile availability is a separate flag that never affects the state.
 */
package com.valsavio.android.net;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.util.ObservableValue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public abstract class NetworkService extends StartableService implements IDisposable, INetworkService {
    private static final Logger LOG = LoggerFactory.getLogger(NetworkService.class);

    private ObservableValue<NetworkConnectionState> mConnectionState;
    private AtomicBoolean mWifiConnected;
    private AtomicBoolean mMobileConnected;
    private AtomicBoolean mMobileAvailable;

    protected NetworkService() {
        mWifiConnected = new AtomicBoolean(false);
        mMobileConnected = new AtomicBoolean(false);
        mMobileAvailable = new AtomicBoolean(false);
        // Starts DISCONNECTED until a subclass reports a connection.
        mConnectionState = new ObservableValue<>(NetworkConnectionState.DISCONNECTED);
    }

    @Override
    protected void doInitialize() {
        checkCurrentConnectionState();
    }

    @Override
    public boolean isConnected() {
        final NetworkConnectionState state = mConnectionState.get();
        return state != NetworkConnectionState.DISCONNECTED;
    }

    @Override
    public boolean isMobileAvailable() {
        return mMobileAvailable.get();
    }

    protected void setMobileAvailable(Boolean isAvailable) {
        mMobileAvailable.set(isAvailable);
    }

    @Override
    public abstract NetworkConnectionState checkCurrentConnectionState();

    @Override
    public void setWifiConnected(boolean wifiConnected) {
        // compareAndSet(!x, x) succeeds only when the flag really flips. With the flag false,
        // setWifiConnected(true) swaps and recomputes; a second setWifiConnected(true) fails the
        // swap and does nothing.
        if (mWifiConnected.compareAndSet(!wifiConnected, wifiConnected)) {
            updateConnectionState();
        }
    }

    @Override
    public void setMobileConnected(boolean mobileConnected) {
        if (mMobileConnected.compareAndSet(!mobileConnected, mobileConnected)) {
            updateConnectionState();
        }
    }

    @Override
    public NetworkConnectionState getCurrentConnectionState() {
        return mConnectionState.get();
    }

    @Override
    public Observable<NetworkConnectionState> connectionState() {
        return mConnectionState.changed();
    }

    /**
     * Any connection, mobile included, allows downloads.
     */
    @Override
    public boolean allowDownload() {
        return isConnected();
    }

    /**
     * Only the observable value is disposed; the atomic flags keep their values.
     */
    @Override
    public void dispose() {
        mConnectionState = Disposer.dispose(mConnectionState);
    }

    /**
     * Synchronized on the instance, the same monitor as a synchronized subclass
     * checkCurrentConnectionState, so two recomputes never run at once. Example: wifi and mobile
     * both true give WIFI, only mobile true gives MOBILE, and both false give DISCONNECTED.
     */
    synchronized void updateConnectionState() {
        NetworkConnectionState currentState = NetworkConnectionState.DISCONNECTED;

        if (mWifiConnected.get()) {
            currentState = NetworkConnectionState.WIFI;
        } else if (mMobileConnected.get()) {
            currentState = NetworkConnectionState.MOBILE;
        }

        // The value is set only when it differs, so a recompute with unchanged flags leaves it
        // alone.
        if (!mConnectionState.get().equals(currentState)) {
            mConnectionState.set(currentState);
        }
    }
}
