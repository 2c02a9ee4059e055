/*
 * Anonymous counterpart of the authenticated get-games request: it carries no user token, sends a
 * GET to the anonymous games address and expects the same GetGamesResponse type.
 */
package com.valsavio.android.raptor.disco.game;

import com.valsavio.android.raptor.disco.transport.GameAddresses;
import com.valsavio.android.raptor.disco.transport.RaptorRequest;

public class GetGamesRequest extends RaptorRequest<GetGamesResponse> {
    protected GetGamesRequest() {
        super("Casino_GamePublicAPI", GetGamesResponse.class);
    }

    @Override
    public String getAddress() {
        return GameAddresses.get().getGamesAnonymous();
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }
}
