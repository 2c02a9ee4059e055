/*
 * Contract for tracking connectivity: callers can query or re-check the current state, feed wifi
 * and mobile flags, and subscribe to state changes.
 */
package com.valsavio.android.net;

import com.valsavio.android.IStartable;

import rx.Observable;

public interface INetworkService extends IStartable {
    boolean isConnected();
    boolean isMobileAvailable();
    NetworkConnectionState checkCurrentConnectionState();
    void setWifiConnected(boolean mWifiConnected);
    void setMobileConnected(boolean mMobileConnected);
    NetworkConnectionState getCurrentConnectionState();
    Observable<NetworkConnectionState> connectionState();
    boolean allowDownload();
}
