package com.valsavio.android.currency;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Provides the necessary context about how a balance should be formated.
 */
public class BalanceFormatContext {

    private String mCurrencyISOCode;
    private String mCurrencyDisplayFormat;
    private boolean mDisplayAsCurrency;

    /**
     * Constructs a new instance of this class.
     *
     * @param currencyISOCode            the currency code (e.g. "USD") that is to be used.
     * @param currencyDisplayFormat      controls how currency values should be displayed to users
     * @param displayAsCurrency  if true, balances should be formatted as a currency.  False
     *                           means balances should be displayed as an integer value where
     *                           each unit represents .01 of a dollar , cent, etc.
     */
    public BalanceFormatContext(
            @Nonnull String currencyISOCode,
            @Nonnull String currencyDisplayFormat,
            boolean displayAsCurrency) {
        // Only null is rejected for the ISO code, so an empty code passes; the display format must
        // also be non-empty.
        mCurrencyISOCode = Guard.againstNull(currencyISOCode, "currencyCode");
        mCurrencyDisplayFormat = Guard.againstNullOrEmpty(
                currencyDisplayFormat, "CurrencyDisplayFormat");
        mDisplayAsCurrency = displayAsCurrency;
    }

    public String currencyDisplayFormat() { return mCurrencyDisplayFormat; }
    public String currencyISOCode() { return mCurrencyISOCode; }
    public boolean displayAsCurrency() { return mDisplayAsCurrency; }

    /**
     * Equality and hash use only the ISO code and the display flag, so two contexts that differ
     * only in display format are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BalanceFormatContext that = (BalanceFormatContext) o;
        if (!mCurrencyISOCode.equals(that.mCurrencyISOCode)) {
            return false;
        }

        return (mDisplayAsCurrency == that.mDisplayAsCurrency);
    }

    @Override
    public int hashCode() {
        int result = mCurrencyISOCode.hashCode();
        result = 31 * result + (mDisplayAsCurrency ? 1 : 0);
        return result;
    }

    /**
     * Gives keys such as "USD_true". Currencies caches formatters under this string, so the
     * display format is not part of the cache key.
     */
    @Override
    public String toString() {
        return mCurrencyISOCode + "_" + Boolean.toString(mDisplayAsCurrency);
    }
}
