/*
 * The three states a connection can be in: disconnected, connected or failed.
 */
package com.valsavio.android.raptor;

public enum ConnectionState {
   Disconnected, Connected, ConnectionFailed
}
