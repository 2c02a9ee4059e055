package com.valsavio.android.raptor.thermometer;

/**
 * Supplies the language, currency id and server id that ThermometerModule puts into its requests.
 */
public interface IThermometerContext {
    public String getClientLanguage();

    public int getCurrencyId();

    public int getServerId();
}
