/*
 * Balance kinds keyed by integer codes, with a static block that fills a lookup table from the
 * code of every constant.
 */
package com.valsavio.android.raptor.disco.login;

import java.util.HashMap;
import java.util.Map;

public enum BalanceType {
    Unknown(-1),
    Real(0),
    Guest(1),
    Loyalty(2),
    Bonus(3),
    PendingBonus(4),
    FunBonus(5),
    BingoBonus(6),
    CasinoInPokerBonus(7),
    SportsBookFreeBetBonus(8),
    OverflowBalance(9);

    private static final Map<Integer, BalanceType> mValues = new HashMap<Integer, BalanceType>();

    static {
        BalanceType[] values = BalanceType.values();
        for (BalanceType type : values)
            mValues.put(type.mValue, type);
    }

    private int mValue;

    private BalanceType(int intValue) {
        mValue = intValue;
    }

    /**
     * Maps a code back to its constant through that table. A code with no constant, such as 12,
     * gives Unknown rather than null.
     */
    public static BalanceType parse(int intValue) {
        return !mValues.containsKey(intValue) ? Unknown : mValues.get(intValue);
    }

    public int getValue() {
        return mValue;
    }
}
