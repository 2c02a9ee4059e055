/*
 * Connection kinds; NetworkService picks WIFI over MOBILE when both apply.
 */
package com.valsavio.android.net;

public enum NetworkConnectionState {
    DISCONNECTED,
    MOBILE,
    WIFI
}
