/*
 * Enumerates four connection states, including an in-progress state and an error state.
 */
package com.valsavio.android.lobby.enums;

public enum ConnectionStatus {
	CONNECTED,
	DISCONNECTED,
	CONNECTING,
	CONNECTION_ERROR
}
