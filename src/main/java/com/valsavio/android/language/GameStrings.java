package com.valsavio.android.language;

/**
 * Container class for centrally defining keys for game-specific strings.
 */
public abstract class GameStrings extends SystemStrings {
    /** Message to show the user if a game failed to load. */
    public static final String GAME_LOAD_ERROR = "game_load_error";

    /** A message representing there hasn't been enough free disk space on the device for the game. */
    public static final String GAME_LOW_SPACE_MESSAGE = "game_low_space_message";

    /**
     * Being abstract with a private constructor keeps other classes from creating or extending
     * this holder of key constants.
     */
    private GameStrings() {
        // Non-instantiable.
    }
}
