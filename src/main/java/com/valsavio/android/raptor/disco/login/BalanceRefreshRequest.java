/*
 * Builds a session-bound GET to the balance-refresh address; it adds no exposed body fields of its
 * own, and its reply is typed as a BalanceRefreshResponse.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.transport.RaptorSessionRequest;
import com.valsavio.android.raptor.disco.transport.UserAddresses;

/**
 * Requests that the latest balance be provided
 */
class BalanceRefreshRequest extends RaptorSessionRequest<BalanceRefreshResponse> {

    BalanceRefreshRequest(String sessionToken) {
        super(sessionToken, "Casino_UserPublicAPI", BalanceRefreshResponse.class);
    }

    @Override
    public String getAddress() {
        return UserAddresses.get().balanceRefresh();
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }
}
