/*
 * An outgoing packet: target module, packet type, and build, which serializes it and may throw
 * IOException.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.io.IOException;

public interface IRequest {
    byte[] build() throws IOException;

    ModuleIdentifier getModuleIdentifier();

    int getPacketType();
}
