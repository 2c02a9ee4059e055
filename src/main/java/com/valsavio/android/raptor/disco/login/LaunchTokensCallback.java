package com.valsavio.android.raptor.disco.login;

import java.util.List;

/**
 * Simple interface to receive launch tokens
 */
interface LaunchTokensCallback {

    /**
     * Called when new tokens are retrieved from server
     */
    void onLaunchTokens(List<String> launchTokens);

}
