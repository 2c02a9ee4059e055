/*
 * Base for login requests. It tags each one with the LOGIN module id and the kind's request id,
 * which throws for kinds that have none.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;

public abstract class LoginRequest extends Request {
    protected LoginRequest(LoginPacketType requestType) {
        super(ModuleIdentifier.LOGIN, requestType.getRequestType());
    }

}
