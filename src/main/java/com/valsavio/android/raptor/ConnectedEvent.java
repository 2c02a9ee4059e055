/*
 * Marker event for a successful connection; ConnectionManager responds by cancelling any pending
 * retry.
 */
package com.valsavio.android.raptor;

public class ConnectedEvent extends ConnectionEvent {
}
