/*
 * A game request sent as a raw byte payload with an integer packet type.
 */
package com.valsavio.android.raptor.game;

public interface IBinaryGameRequest extends IGameRequest {
    byte[] getData();

    int getPacketType();
}
