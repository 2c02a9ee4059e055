package com.valsavio.android.raptor.game;

/**
 * How a game module's packets travel: XML text, or raw binary packets.
 */
public enum PacketFormat {
    XML,
    BINARY
}
