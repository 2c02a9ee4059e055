/*
 * Reply to a balance refresh that maps the JSON field balance onto a Balance. balance() returns
 * null when the field is absent.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.login.schema.Balance;
import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceRefreshResponse extends RaptorResponse {
    @SerializedName("balance") @Expose private Balance mBalance;

    public Balance balance() {
        return mBalance;
    }
}
