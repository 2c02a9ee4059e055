/*
 * Combines three parsed views of a player behind the IPlayerInformation getters. Registration and
 * session details come from one raw player document, and regulated-market settings come from a
 * second document. parse builds each part on its own, so a missing or unparseable input leaves
 * only that part at its defaults. The interface methods just forward to the matching part.
 */
package com.valsavio.android.login.playerinformation;

import com.valsavio.android.raptor.login.IPlayerInformation;

public class PlayerInformationModel implements IPlayerInformation {
    /**
     * Built by the no-arg constructor, so every part holds its defaults, for example currency code
     * "USD" and regulated market "DEF".
     */
    public static final PlayerInformationModel DEFAULT = new PlayerInformationModel();

    private RegistrationInformationModel mRegistration = new RegistrationInformationModel();
    private SessionInformationModel mSession = new SessionInformationModel();
    private RegulatedMarketClientModel mRegulatedMarket = new RegulatedMarketClientModel();

    private PlayerInformationModel() { }

    /**
     * The player string is read twice, once for RegistrationInfo and once for SessionInfo, each
     * time with its own cursor that is closed after that read.
     */
    public static PlayerInformationModel parse(String rawPlayerInfo, String rawRegulatedMarketInfo) {
        PlayerInformationModel info = new PlayerInformationModel();
        info.mRegulatedMarket = RegulatedMarketClientModel.parse(rawRegulatedMarketInfo);
        info.mRegistration = RegistrationInformationModel.parse(rawPlayerInfo);
        info.mSession = SessionInformationModel.parse(rawPlayerInfo);
        return info;
    }

    public RegulatedMarketClientModel getRegulatedMarket() {
        return mRegulatedMarket;
    }

    public SessionInformationModel getSession() {
        return mSession;
    }

    public RegistrationInformationModel getRegistration() {
        return mRegistration;
    }

    @Override
    public String firstName() {
        return mRegistration.getFirstName();
    }

    @Override
    public int registeredCasinoID() {
        return mRegistration.getCasinoId();
    }

    @Override
    public String currencyDisplayFormat() {
        // Zeros become '#', so "0,000.00" yields "#,###.##". The session default already has that
        // form and is returned unchanged.
        return mSession.getCurrencyDisplayFormat().replace("0", "#");
    }

    @Override
    public String currencyISOCode() {
        return mSession.getCurrencyIsoCode();
    }

    @Override
    public String sessionCountry() {
        return mSession.getSessionCountry();
    }

    @Override
    public int currencyId() {
        return mSession.getCurrencyId();
    }

    @Override
    public int currencyMultiplier() { return mSession.getCurrencyMultiplier(); }

    @Override
    public String regulatedMarket() { return mRegulatedMarket.getRegulatedMarket();}

    @Override
    public long reminderInterval() { return mRegulatedMarket.getReminderInterval(); }

    @Override
    public int accountStatus() { return mRegulatedMarket.getAccountStatus(); }
}
