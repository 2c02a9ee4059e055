package com.valsavio.android.raptor.thermometer;

/**
 * Adds a currency id to a client entry; CurrencyEquivalentJackpotResponse creates these from the
 * short currency field of each record.
 */
public class ThermometerCurrencyData extends ThermometerClientData implements IThermometerCurrencyData {
    public static final int DEFAULT_CURRENCY_ID = 9999;

    private int mCurrencyId;

    public ThermometerCurrencyData(int moduleId, int clientId, long value, int currencyId) {
        super(moduleId, clientId, value);
        // The short read from the packet is widened to int, so it keeps its sign.
        mCurrencyId = currencyId;
    }

    public int getCurrencyId() {
        return mCurrencyId;
    }
}
