/*
 * Marker type for any request sent to a game; it declares no methods.
 */
package com.valsavio.android.raptor.game;

public interface IGameRequest {
}
