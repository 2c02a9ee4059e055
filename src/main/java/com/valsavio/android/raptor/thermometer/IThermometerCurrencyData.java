package com.valsavio.android.raptor.thermometer;

/**
 * Adds a currency id to a thermometer entry, as currency-equivalent jackpot entries carry one.
 */
public interface IThermometerCurrencyData extends IThermometerData {
    public int getCurrencyId();
}
