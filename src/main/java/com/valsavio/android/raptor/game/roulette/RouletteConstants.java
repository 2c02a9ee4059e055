/*
 * Bet-area and bet-group counts that size the arrays in the roulette and US roulette packet
 * layouts.
 */
package com.valsavio.android.raptor.game.roulette;

public final class RouletteConstants
{
    public static final int ROULETTE_GROUP_COUNT=9;
    public static final int ROULETTE_BET_COUNT=157;
    public static final int USROULETTE_GROUP_COUNT=9;
    public static final int USROULETTE_BET_COUNT=161;

    private RouletteConstants()
    {
        // hidden
    }
}
