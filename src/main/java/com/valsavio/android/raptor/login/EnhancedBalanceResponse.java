/*
 * Reads an enhanced balance reply by passing the response body to a TagGetBalanceResponse tag,
 * stores its balance as a long, and later copies that value onto the player session as the total
 * balance.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Represents the response from an Enhanced Balance request.
 */
public class EnhancedBalanceResponse extends LoginResponse {
    private long mBalance;

    public long getBalance() {
        return mBalance;
    }

    @Override
    public void read(IResponse response) throws IOException {
        BufferedSource source = ResponseUtil.getBufferedSource(response);
        TagGetBalanceResponse tag = new TagGetBalanceResponse();
        tag.read(source);
        mBalance = tag.getBalance().longValue();
    }

    @Override
    void update(PlayerSession playerSession) {
        playerSession.setTotalBalance(mBalance);
    }
}
