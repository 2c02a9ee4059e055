/*
 * Get-games request that carries the user token, used by GameAPIClient for a logged-in session. It
 * sends a GET to the authenticated games address and expects a GetGamesResponse.
 */
package com.valsavio.android.raptor.disco.game;

import com.valsavio.android.raptor.disco.transport.GameAddresses;
import com.valsavio.android.raptor.disco.transport.RaptorSessionRequest;

import javax.annotation.Nonnull;

public class GetGamesAuthenticatedRequest extends RaptorSessionRequest<GetGamesResponse> {
    protected GetGamesAuthenticatedRequest(@Nonnull String userToken) {
        super(userToken, "Casino_GamePublicAPI", GetGamesResponse.class);
    }

    @Override
    public String getAddress() {
        return GameAddresses.get().getGamesAuthenticated();
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }
}
