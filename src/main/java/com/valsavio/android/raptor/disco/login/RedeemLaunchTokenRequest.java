/*
 * Exchanges a launch token for a new session via POST to the redeem address; the reply has the
 * same LoginResponse type as a full login, and it also asks for 8 fresh launch tokens.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.transport.RaptorRequest;
import com.valsavio.android.raptor.disco.transport.UserAddresses;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Nonnull;

/**
 * Redeems a launch token so that a session can be started from it
 */
class RedeemLaunchTokenRequest extends RaptorRequest<LoginResponse> {

    @Override
    public String getAddress() {
        return UserAddresses.get().redeemLaunchToken();
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    /**
     * The token to redeem, sent as launchToken; set once by the constructor.
     */
    @Expose
    @SerializedName("launchToken")
    private String launchToken;

    @SuppressWarnings({"FieldCanBeLocal", "all"})
    @Expose
    @SerializedName("numLaunchTokens")
    private int launchTokenCount = 8;

    protected RedeemLaunchTokenRequest(@Nonnull String launchToken) {
        super("Casino_UserPublicAPI", LoginResponse.class);
        this.launchToken = launchToken;
    }
}
