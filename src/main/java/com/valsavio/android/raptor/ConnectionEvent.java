/*
 * Common base type, so a single stream can carry connected, disconnected and failure events.
 */
package com.valsavio.android.raptor;

public abstract class ConnectionEvent {
}
