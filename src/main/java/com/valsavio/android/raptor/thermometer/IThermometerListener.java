/*
 * Module listener receiving thermometer responses through separate callbacks for game hotness,
 * hidden games and jackpots.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.module.IModuleListener;

public interface IThermometerListener extends IModuleListener {
    void onGameHotness(IThermometerResponse response);

    void onHiddenGames(IThermometerResponse response);

    void onJackpot(IThermometerResponse response);
}
