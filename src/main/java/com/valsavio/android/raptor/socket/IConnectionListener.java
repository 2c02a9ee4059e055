/*
 * Socket connection callbacks: connected, failed with an error message, and disconnected.
 */
package com.valsavio.android.raptor.socket;

public interface IConnectionListener {
    void onConnected();

    void onConnectionFailed(String error);

    void onDisconnected();
}
