package com.valsavio.android.currency;

import java.text.NumberFormat;

/**
 * A balance formatter which uses the default number format and always
 * shows exactly two fraction digits.
 */
class TwoDecimalBalanceFormatter extends BalanceFormatter {

    /**
     * Divisor 100 with exactly two fraction digits, so 5 shows as 0.05, with the default locale's
     * separators.
     */
    public TwoDecimalBalanceFormatter() {
        mFormatter = NumberFormat.getInstance();
        mFormatter.setMaximumFractionDigits(2);
        mFormatter.setMinimumFractionDigits(2);
        mDivisor = 100;
    }
}
