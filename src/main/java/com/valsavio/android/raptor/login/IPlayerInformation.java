/*
 * Read-only accessors for a player's account status, currency details, first name, registered
 * casino, regulated market, reminder interval and session country.
 */
package com.valsavio.android.raptor.login;

/**
 * Represents information about a Player.
 */
public interface IPlayerInformation {
    int accountStatus();

    String currencyDisplayFormat();

    String currencyISOCode();

    int currencyId();

    int currencyMultiplier();

    String firstName();

    int registeredCasinoID();

    String regulatedMarket();

    long reminderInterval();

    String sessionCountry();
}
