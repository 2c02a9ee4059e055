/*
 * A game response that carries an ErrorPacketType code instead of game data.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.error.ErrorPacketType;

public interface IGameErrorResponse extends IGameResponse {
    ErrorPacketType getErrorCode();
}
