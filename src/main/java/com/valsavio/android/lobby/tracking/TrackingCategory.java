/*
 * String constants used as analytics category names. Each value equals its constant name, and the
 * private constructor stops the class from being instantiated.
 */
package com.valsavio.android.lobby.tracking;

public class TrackingCategory {
    public static final String GAME_CARD = "GAME_CARD";
    public static final String LOGIN = "LOGIN";
    public static final String LOBBY = "LOBBY";
    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String ERROR = "ERROR";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String BANNERS = "BANNERS";
    public static final String SEARCH = "SEARCH";
    public static final String WEBVIEW = "WEBVIEW";

    private TrackingCategory() {}
}
