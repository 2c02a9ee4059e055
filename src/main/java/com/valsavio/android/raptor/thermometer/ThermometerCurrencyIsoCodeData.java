package com.valsavio.android.raptor.thermometer;

/**
 * Adds a currency code string to a client entry. The code is stored exactly as given, including
 * null.
 */
public class ThermometerCurrencyIsoCodeData extends ThermometerClientData implements IThermometerData {
    private String mCurrencyIsoCode;

    public ThermometerCurrencyIsoCodeData(int moduleId, int clientId, long amount, String currencyIsoCode) {
        super(moduleId, clientId, amount);
        mCurrencyIsoCode = currencyIsoCode;
    }

    public String getCurrencyIsoCode(){
        return mCurrencyIsoCode;
    }
}
