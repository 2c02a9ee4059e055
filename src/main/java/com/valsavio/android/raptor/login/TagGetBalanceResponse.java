/*
 * Reads the user balance tag into an unsigned 32-bit value exposed through getBalance.
 */
package com.valsavio.android.raptor.login;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

/**
 * User balance tag: a single 4-byte little-endian unsigned balance.
 */
public class TagGetBalanceResponse extends TagResponse {

    private UInteger mBalance;

    public TagGetBalanceResponse() {
        super(TagEnums.TAG_USER_BALANCE);
    }

    public static int sizeOf() {
        return 4;
    }

    public UInteger getBalance() {
        return mBalance;
    }

    @Override
    public void readData(BufferedSource source) throws IOException {
        source.require(sizeOf());
        // The mask widens to long without sign extension: wire bytes FF FF FF FF read as int -1
        // and become 4294967295.
        mBalance = UInteger.valueOf(source.readIntLe() & 0xFFFFFFFFL);
    }
}
