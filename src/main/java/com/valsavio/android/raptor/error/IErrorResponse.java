/*
 * An error reply: its ErrorPacketType code, and whether it addresses a given module id.
 */
package com.valsavio.android.raptor.error;

public interface IErrorResponse {
    ErrorPacketType getErrorCode();

    boolean isForModule(int moduleId);
}
