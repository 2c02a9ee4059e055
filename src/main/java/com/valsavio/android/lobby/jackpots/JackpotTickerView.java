/*
 * Receives the formatted jackpot amount text for display.
 */
package com.valsavio.android.lobby.jackpots;

public interface JackpotTickerView {

    void setJackpotAmount(String value);
}
