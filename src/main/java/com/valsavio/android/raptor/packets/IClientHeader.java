/*
 * Packet header fields for client, module, packet type, transaction, version and data size, plus
 * build, which serializes them.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;

public interface IClientHeader {
    byte[] build();

    int getClientId();

    ModuleIdentifier getIdentifier();

    int getDataSize();

    int getModuleId();

    int getPacketType();

    int getTransNumber();

    int getVersion();
}
