/*
 * String constants naming analytics events, grouped by area: search, startup, connection, game
 * card, drawer, exit and logout dialogs, language, downloads, session reminders, banners, toolbar
 * and errors. Most values equal their constant names, but several differ. Code that matches
 * reported strings must therefore use the values, not the names. The private constructor keeps the
 * class from being instantiated.
 */
package com.valsavio.android.lobby.tracking;

public class TrackingEvent {
    public static final String SHOW_GAME_CARD_FROM_SEARCH = "SHOW_GAME_CARD_FROM_SEARCH";
    public static final String STARTUP = "STARTUP";
    public static final String LOAD = "LOAD";

    /**
     * The value reads FIRST_LAUNCHED, not FIRST_LAUNCH as the constant name does, and reports
     * carry the value.
     */
    public static final String FIRST_LAUNCH_H5LOBBY = "FIRST_LAUNCHED_H5LOBBY";
    public static final String LOBBY_OPEN_H5LOBBY = "LOBBY_OPEN_H5LOBBY";

    public static final String DISCONNECTED = "DISCONNECTED";
    public static final String CONNECTION_FAILED = "CONNECTION_FAILED";

    public static final String GAME_LAUNCH = "GAME_LAUNCH";

    public static final String GAME_CARD_PLAY_BUTTON_PRESSED = "GAME_CARD_PLAY_BUTTON_PRESSED";
    public static final String GAME_CARD_PLAY_FOR_REAL_BUTTON_SHOWN = "GAME_CARD_PLAY_FOR_REAL_BUTTON_SHOWN";
    public static final String GAME_CARD_PLAY_FOR_REAL_BUTTON_PRESSED = "GAME_CARD_PLAY_FOR_REAL_BUTTON_PRESSED";
    public static final String GAME_CARD_BACK_BUTTON_PRESSED = "GAME_CARD_BACK_BUTTON_PRESSED";

    public static final String CONNECTED = "CONNECTED";
    public static final String DRAWER_CLOSED = "DRAWER_CLOSED";
    public static final String DRAWER_OPENED = "DRAWER_OPENED";

    public static final String SHOW_EXIT = "SHOW_EXIT";
    public static final String EXIT_YES = "EXIT_YES";
    public static final String EXIT_NO = "EXIT_NO";

    public static final String LANGUAGE_CHANGE = "LANGUAGE_CHANGE";
    public static final String LANGUAGE_AUTO_SELECTED = "LANGUAGE_AUTO_SELECTED";

    public static final String SHOW_LOGOUT_CONFIRM = "SHOW_LOGOUT_CONFIRM";
    public static final String LOGOUT = "LOGOUT";
    public static final String USER_CLICKED_LOGOUT_NO = "USER_CLICKED_LOGOUT_NO";
    public static final String USER_CLICKED_LOGOUT_YES = "USER_CLICKED_LOGOUT_YES";

    public static final String DOWNLOAD_START = "DOWNLOAD_START";
    public static final String DOWNLOAD_COMPLETE = "DOWNLOAD_COMPLETE";
    public static final String DOWNLOAD_CANCEL = "DOWNLOAD_CANCEL";
    public static final String DOWNLOAD_CANCEL_BACK_BTN = "DOWNLOAD_CANCEL_BACK_BTN";
    public static final String DOWNLOAD_CANCEL_HOME_BTN = "DOWNLOAD_CANCEL_HOME_BTN";
    public static final String DOWNLOAD_OVER_WIFI = "DOWNLOAD_OVER_WIFI";
    public static final String DOWNLOAD_ERROR = "DOWNLOAD_ERROR";
    public static final String DOWNLOAD_NETWORK_WARNING = "DOWNLOAD_NETWORK_WARNING";
    public static final String DOWNLOAD_NETWORK_DISCONNECTED = "DOWNLOAD_NETWORK_DISCONNECTED";

    public static final String SESSION_REMINDER_DISPLAYED = "SESSION_REMINDER_DISPLAYED";
    public static final String SESSION_REMINDER_CONTINUE = "SESSION_REMINDER_CONTINUE";
    public static final String SESSION_REMINDER_LOGOUT = "SESSION_REMINDER_LOGOUT";
    public static final String SESSION_REMINDER_ACCOUNT_HISTORY = "SESSION_REMINDER_ACCOUNT_HISTORY";

    public static final String BANNER_CLICK = "BANNER_CLICK";

    /**
     * These two values are lowercase, unlike every other value in this class.
     */
    public static final String SAMSUNG = "samsung";
    public static final String GOOGLE = "google";

    /**
     * LOGIN, GAME_CARD, ERROR and WEBVIEW hold the same strings as the matching TrackingCategory
     * constants, so an event and its category can read alike in reports.
     */
    public static final String LOGIN = "LOGIN";
    public static final String GAME_CARD = "GAME_CARD";

    public static final String ERROR = "ERROR";
    public static final String FATAL = "FATAL";

    /**
     * The reported value is SEARCH_GAME, not the constant's name SEARCH_TERM.
     */
    public static final String SEARCH_TERM = "SEARCH_GAME";

    /**
     * Each toolbar value adds a _CLICKED suffix that the constant name lacks.
     */
    public static final String TOOLBAR_OPEN = "TOOLBAR_OPEN_CLICKED";
    public static final String TOOLBAR_CLOSE = "TOOLBAR_CLOSE_CLICKED";
    public static final String TOOLBAR_BACK = "TOOLBAR_BACK_CLICKED";

    public static final String WEBVIEW = "WEBVIEW";

    private TrackingEvent() {
    }
}
