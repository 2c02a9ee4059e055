package com.valsavio.android.currency;

import java.text.NumberFormat;

/**
 * Subclasses must set mFormatter and mDivisor unless they override format().
 */
public abstract class BalanceFormatter {
    public static final BalanceFormatter DEFAULT = new PatternBalanceFormatter();

    protected NumberFormat mFormatter;
    protected double mDivisor;

    /**
     * Formats a balance (which is whole numbers representing .01 of a dollar,
     * cent, etc.) as a string which is appropriate for the user's locale.
     *
     * @param balance the balance to be formatted.
     * @return The formatted balance.
     */
    public String format(long balance) {
        // E.g. a balance of 12345 with divisor 100 formats as 123.45.
        return mFormatter.format((double) balance / mDivisor);
    }
}
