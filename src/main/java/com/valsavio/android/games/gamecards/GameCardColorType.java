/*
 * Constant keys naming the five color roles of a game card; the private constructor stops the
 * class from being instantiated.
 */
package com.valsavio.android.games.gamecards;

public final class GameCardColorType {
    public static final String PRIMARY = "primary";
    public static final String SECONDARY = "secondary";
    public static final String ACCENT = "accent";
    public static final String PRIMARY_TEXT = "primarytext";
    public static final String SECONDARY_TEXT = "secondarytext";

    private GameCardColorType() {

    }
}
