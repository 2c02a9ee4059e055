/*
 * Event for a dropped session; ConnectionManager responds with an immediate connect.
 */
package com.valsavio.android.raptor;

public class DisconnectedEvent extends ConnectionEvent {
}
