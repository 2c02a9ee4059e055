/*
 * Logout request carrying the Logout request id 0x0802, with no payload set here.
 */
package com.valsavio.android.raptor.login;

public class LogoutRequest extends LoginRequest {
    public LogoutRequest() {
        super(LoginPacketType.Logout);
    }
}
