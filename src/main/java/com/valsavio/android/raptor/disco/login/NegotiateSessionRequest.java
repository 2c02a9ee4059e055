/*
 * Request that sends a launch token to the negotiate-session address from UserAddresses by POST,
 * with LoginResponse as its reply type. Along with the launch token it serialises environment,
 * identifiers and numLaunchTokens, which defaults to LaunchTokenModel.DEFAULT_TOKEN_COUNT (8).
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.login.schema.Environment;
import com.valsavio.android.raptor.disco.login.schema.Identifiers;
import com.valsavio.android.raptor.disco.transport.RaptorRequest;
import com.valsavio.android.raptor.disco.transport.UserAddresses;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Nonnull;

public class NegotiateSessionRequest extends RaptorRequest<LoginResponse> {

    @Expose
    @SerializedName("environment")
    private Environment mEnvironment;

    @Expose
    @SerializedName("identifiers")
    private Identifiers mIdentifiers;

    @Expose
    @SerializedName("numLaunchTokens")
    private int mNumLaunchTokens = LaunchTokenModel.DEFAULT_TOKEN_COUNT;

    @Expose
    @SerializedName("launchToken")
    private String mLaunchToken;

    /**
     * The launch token is the only value set here; the reply class given to super matches the
     * generic type so the response parses as a LoginResponse.
     */
    protected NegotiateSessionRequest(@Nonnull String launchToken) {
        super("Casino_UserPublicAPI", LoginResponse.class);

        mLaunchToken = launchToken;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getAddress() {
        return UserAddresses.get().negotiateSession();
    }
}
