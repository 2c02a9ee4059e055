/*
 * Holds the module identifier and error code of a server error, set once at construction and
 * exposed through getters.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.raptor.error.ErrorPacketType;

public class ServerErrorEvent {
    private ModuleIdentifier mModuleId;
    private ErrorPacketType mErrorCode;

    public ServerErrorEvent(ModuleIdentifier moduleId, ErrorPacketType errorCode) {
        mModuleId = moduleId;
        mErrorCode = errorCode;
    }

    public ErrorPacketType getErrorCode() {
        return mErrorCode;
    }

    public ModuleIdentifier getModuleId() {
        return mModuleId;
    }
}
