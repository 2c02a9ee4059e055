/*
 * Builds an authenticated POST to the acquire-launch-tokens address that asks for a fixed batch of
 * launch tokens and expects a LaunchTokensResponse holding their list.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.transport.RaptorSessionRequest;
import com.valsavio.android.raptor.disco.transport.UserAddresses;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Requests a set of launch tokens from Raptor
 */
class AcquireLaunchTokensRequest extends RaptorSessionRequest<LaunchTokensResponse> {

    /**
     * Serialized as numLaunchTokens; it stays 8 because nothing in this class assigns it.
     */
    @Expose
    @SerializedName("numLaunchTokens")
    private int launchTokenCount = 8;

    @Override
    public String getAddress() {
        return UserAddresses.get().acquireLaunchTokens();
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    protected AcquireLaunchTokensRequest(String sessionToken) {
        super(sessionToken, "Casino_UserPublicAPI", LaunchTokensResponse.class);
    }
}
