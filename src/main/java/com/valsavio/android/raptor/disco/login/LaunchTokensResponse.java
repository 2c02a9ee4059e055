package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A response from Raptor that returns a set of launch tokens to the client
 */
class LaunchTokensResponse extends RaptorResponse {
    /**
     * The set of launch tokens that have been requested
     */
    @Expose
    @SerializedName("launchTokens")
    private List<String> launchTokens = new ArrayList<String>();

    /**
     * Returns the field itself; it starts empty, so a reply without launchTokens gives an empty
     * list.
     */
    List<String> getLaunchTokens() {
        return launchTokens;
    }
}
