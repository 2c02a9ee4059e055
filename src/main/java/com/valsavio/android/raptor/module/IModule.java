/*
 * A protocol module, known by ModuleIdentifier and int id, that receives the responses and errors
 * routed to it, is told when the socket is ready, and can be released.
 */
package com.valsavio.android.raptor.module;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.packets.IResponse;

import java.io.IOException;

public interface IModule {
    ModuleIdentifier getIdentifier();

    int getModuleId();

    void handleError(IErrorResponse response);

    void handleResponse(IResponse response) throws IOException;

    void onSocketReady();

    void release();
}
