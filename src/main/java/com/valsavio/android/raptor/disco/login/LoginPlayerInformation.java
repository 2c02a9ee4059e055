/*
 * Holds the player details a login reply supplies and exposes them through IPlayerInformation;
 * applyAccount copies values from an Account, and each getter then returns the stored field.
 * Fields start as empty strings, zero, or the market type "DEF", and keep those values for any
 * account section that is absent.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.login.schema.Account;
import com.valsavio.android.raptor.login.IPlayerInformation;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Container for information about a logged in player
 */
class LoginPlayerInformation implements IPlayerInformation {

    private String firstName = "";
    private String sessionCountryCode = "";
    private int registeredProductId;
    private String currencyCode = "";
    private String currencyFormat = "";
    private int multiplier;
    private long reminderIntervalSeconds;
    private int accountStatusId;
    private String regulatedMarketType = "DEF";

    @Override
    public int accountStatus() {
        return accountStatusId;
    }

    @Override
    public String currencyDisplayFormat() {
        // Swaps every 0 digit for #, so a format such as "0.00" is returned as "#.##".
        return currencyFormat.replace("0", "#");
    }

    @Override
    public String currencyISOCode() {
        return currencyCode;
    }

    @Override
    public int currencyId() {
        // Always throws UnsupportedOperationException, so callers must not rely on this value
        // here.
        throw new UnsupportedOperationException("currencyId is not returned in the disconnected client.");
    }

    @Override
    public int currencyMultiplier() {
        return multiplier;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public int registeredCasinoID() {
        return registeredProductId;
    }

    @Override
    public String regulatedMarket() {
        return regulatedMarketType;
    }

    @Override
    public long reminderInterval() {
        return reminderIntervalSeconds;
    }

    @Override
    public String sessionCountry() {
        return sessionCountryCode;
    }

    public void applyAccount(@Nonnull Account account) {

        Guard.againstNull(account, "account");


        // regulated properties may be missing
        if (account.regulated() != null) {
            reminderIntervalSeconds = account.regulated().reminderIntervalInSeconds();
            accountStatusId = account.regulated().accountStatusId();
            regulatedMarketType = account.regulated().marketType();
        }

        // core properties may be missing
        if (account.core() != null) {

            // personal information may be missing
            if (account.personal() != null) {
                // Personal and session data are read only inside the core check, so an account
                // without core leaves the name and country unchanged even if those sections exist.
                firstName = account.personal().firstName();
            }

            // session information may be missing
            if (account.session() != null) {
                sessionCountryCode = account.session().getLocation().countryLongCode();
            }

            registeredProductId = account.core().registeredProductId();
            currencyCode = account.core().currencyIsoCode();
            currencyFormat = account.core().currencyDisplayFormat();
            // Narrows the account's multiplier to int before storing it.
            multiplier = (int) account.core().currencyMultiplier();
        }
    }
}
