/*
 * An incoming packet: its header, its packet type and its raw data bytes.
 */
package com.valsavio.android.raptor.packets;

public interface IResponse {
    IClientHeader getHeader();

    int getPacketType();

    byte[] getData();
}
