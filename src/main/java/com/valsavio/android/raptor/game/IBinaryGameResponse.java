/*
 * A game response received as raw bytes with an integer packet type.
 */
package com.valsavio.android.raptor.game;

public interface IBinaryGameResponse extends IGameResponse {
    byte[] getData();

    int getPacketType();
}
