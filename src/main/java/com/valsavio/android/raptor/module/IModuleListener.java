/*
 * Base listener for module error codes and unavailable-module notices, keyed by module id.
 */
package com.valsavio.android.raptor.module;

import com.valsavio.android.raptor.error.ErrorPacketType;

public interface IModuleListener {
    void onError(int moduleId, ErrorPacketType errorPacketType);

    void onModuleNotAvailable(int moduleId);
}
