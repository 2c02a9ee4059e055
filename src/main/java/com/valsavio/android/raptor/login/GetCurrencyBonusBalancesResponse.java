/*
 * Decodes a currency bonus balances reply into fields. update copies the cash, bonus and total
 * balances onto the player session, while the bonus flag and currency code are only exposed
 * through the getters.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Represents the response to a Get Currency Bonus Balances request.
 */
public class GetCurrencyBonusBalancesResponse extends LoginResponse {
    private boolean mIsBonusEnabled;
    private int mCashBalance;
    private int mBonusBalance;
    private int mTotalBalance;
    private String mCurrencyISOCode;

    public int getBonusBalance() {
        return mBonusBalance;
    }

    public int getCashBalance() {
        return mCashBalance;
    }

    public String getCurrencyISOCode() {
        return mCurrencyISOCode;
    }

    public int getTotalBalance() {
        return mTotalBalance;
    }

    public boolean isBonusEnabled() {
        return mIsBonusEnabled;
    }

    @Override
    public void read(IResponse response) throws IOException {
        BufferedSource source = ResponseUtil.getBufferedSource(response);
        // Reads must follow the wire order: one flag byte, three little-endian 32-bit balances,
        // then the currency code. Any flag byte other than 1 counts as bonus disabled.
        mIsBonusEnabled = source.readByte() == 1;
        mCashBalance = source.readIntLe();
        mBonusBalance = source.readIntLe();
        mTotalBalance = source.readIntLe();
        // The limit of 4 is one more than LoginConstants.MAX_CURRENCY_CODE_LEN, which is 3.
        mCurrencyISOCode = BytesUtility.readNullTerminatedUtf8(source, 4);
    }

    @Override
    void update(PlayerSession playerSession) {
        playerSession.setCashBalance(mCashBalance);
        playerSession.setBonusBalance(mBonusBalance);
        playerSession.setTotalBalance(mTotalBalance);
    }
}
