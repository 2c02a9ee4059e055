package com.valsavio.android.currency;

import java.text.NumberFormat;
import java.util.Currency;

import javax.annotation.Nonnull;

/**
 * A balance formatter which is suitable for formatting currencies for a
 * given currency context.
 */
class CurrencyBalanceFormatter extends BalanceFormatter {

    public CurrencyBalanceFormatter(@Nonnull String currencyISOCode) {
        // Throws IllegalArgumentException for a code the JVM does not know.
        Currency currency = Currency.getInstance(currencyISOCode);

        mFormatter = NumberFormat.getCurrencyInstance();
        mFormatter.setCurrency(currency);
        int digits = mFormatter.getCurrency().getDefaultFractionDigits();
        mFormatter.setMaximumFractionDigits(digits);

        // The divisor follows the currency's minor units: 2 digits gives 100 and 0 digits gives 1.
        mDivisor = Math.pow(10, digits);
    }
}
