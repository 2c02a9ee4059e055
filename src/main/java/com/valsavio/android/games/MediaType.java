/*
 * String keys for media lookups such as IGameInfo.getMediaPath; the private constructor blocks
 * instantiation.
 */
package com.valsavio.android.games;

public final class MediaType {

    public static final String BUTTON = "button";
    public static final String SPLASH_SCREEN = "splash";
    public static final String GAME_CARD_IMAGE = "gameCardImage";

    private MediaType() {}
}
