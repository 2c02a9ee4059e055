/*
 * Swaps a refresh token for new session tokens via POST; it carries no session token, and the
 * reply is a LoginResponse.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.transport.RaptorRequest;
import com.valsavio.android.raptor.disco.transport.UserAddresses;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Refreshes the current user token
 */
class RefreshTokenRequest extends RaptorRequest<LoginResponse> {

    @Expose
    @SerializedName("refreshToken")
    private String refreshToken;

    @SuppressWarnings({"FieldCanBeLocal", "all"})
    @Expose
    @SerializedName("numLaunchTokens")
    private int launchTokenCount = 8;

    /**
     * UserTokenModel removes the first stored refresh token and passes it here, then stores the
     * returned tokens and hands on the launch tokens.
     */
    RefreshTokenRequest(String refreshToken) {
        super("Casino_UserPublicAPI", LoginResponse.class);
        this.refreshToken = refreshToken;
    }

    @Override
    public String getAddress() {
        return UserAddresses.get().refreshToken();
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
