/*
 * Builds a session-bound POST to the logout address; the reply is typed only as the base
 * RaptorResponse.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.valsavio.android.raptor.disco.transport.RaptorSessionRequest;
import com.valsavio.android.raptor.disco.transport.UserAddresses;

/**
 * Sends a request to Raptor to end a session
 */
class LogoutRequest2 extends RaptorSessionRequest<RaptorResponse> {

    /**
     * Needs the token of the session being ended.
     */
    LogoutRequest2(String sessionToken) {
        super(sessionToken, "Casino_UserPublicAPI", RaptorResponse.class);
    }

    @Override
    public String getAddress() {
        return UserAddresses.get().logout();
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
