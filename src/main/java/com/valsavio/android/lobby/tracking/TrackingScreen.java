/*
 * String constants naming screens for analytics. Each value matches its constant name, and the
 * private constructor prevents instances. GAME_CARD, LOGIN, SEARCH and WEBVIEW repeat strings that
 * TrackingCategory also uses.
 */
package com.valsavio.android.lobby.tracking;

/**
 * Contains a list of all screens that are tracked within the lobby.
 */
public class TrackingScreen {
    public static final String SPLASH = "SPLASH";
    public static final String GAME_BROWSER = "GAME_BROWSER";
    public static final String GAME = "GAME";
    public static final String GAME_CARD = "GAME_CARD";
    public static final String GAME_DOWNLOAD = "GAME_DOWNLOAD";
    public static final String GAME_INFO_CARD = "GAME_INFO_CARD";
    public static final String SETTINGS = "SETTINGS";
    public static final String FORMVIEW = "FORMVIEW";
    public static final String LOGIN = "LOGIN";
    public static final String SEARCH = "SEARCH";
    public static final String WEBVIEW = "WEBVIEW";

    private TrackingScreen() {
    }
}
