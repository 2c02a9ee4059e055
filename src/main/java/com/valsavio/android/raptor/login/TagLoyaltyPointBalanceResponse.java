/*
 * Reads the loyalty point tag's 4 bytes into a signed int field.
 */
package com.valsavio.android.raptor.login;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Loyalty point balance tag: a single 4-byte little-endian point count.
 */
public class TagLoyaltyPointBalanceResponse extends TagResponse {

    private int mLoyaltyPoints;

    public TagLoyaltyPointBalanceResponse() {
        super(TagEnums.TAG_LOYALTYPOINT_BALANCE);
    }

    public static int sizeOf() {
        return 4;
    }

    @Override
    public void readData(BufferedSource source) throws IOException {
        // require throws EOFException when fewer than 4 bytes arrive, so the field stays
        // unchanged.
        source.require(sizeOf());
        mLoyaltyPoints = source.readIntLe();
    }
}
