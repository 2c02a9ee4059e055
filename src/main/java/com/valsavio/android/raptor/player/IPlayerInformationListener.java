/*
 * Module listener for player information: a machine information receipt flag, player info XML or
 * its absence, and the regulated market status code, success flag and XML.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.module.IModuleListener;

public interface IPlayerInformationListener extends IModuleListener {
    void onMachineInformation(boolean received);

    void onPlayerInformation(String playerInfoXml);

    void onPlayerInformationNotAvailable();

    void onRegulatedMarket(int statusCode, boolean success, String regulatedMarketXml);
}
