/*
 * Unchecked exception for failures while launching a game. notLoggedIn builds one with a fixed
 * message for a player who is not logged in.
 */
package com.valsavio.android.games;

public class GameLaunchException extends RuntimeException {

    public GameLaunchException(String detailMessage) {
        super(detailMessage);
    }

    public GameLaunchException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public GameLaunchException(Throwable throwable) {
        super(throwable);
    }

    public static GameLaunchException notLoggedIn() {
        return new GameLaunchException("The player must be logged in to play the game.");
    }

}
