/*
 * Collects string identifiers for the lobby's game download, upgrade and error messages as
 * constants. Like LobbyFeatures, it is abstract with a private constructor, so it cannot be
 * instantiated and serves only as a constant holder.
 */
package com.valsavio.android.lobby;

public abstract class LobbyStrings {
    private LobbyStrings() {
    }
    
    /**
     * Each value is the constant's name in lower case, and the ERRORSTR constants follow the same
     * rule.
     */
    public static final String GAME_DOWNLOAD_TITLE = "game_download_title";
    public static final String GAME_DOWNLOAD_MESSAGE = "game_download_message";
    public static final String DOWNLOAD_ERROR_TITLE = "download_error_title";
    public static final String UPGRADE_ERROR_TITLE = "upgrade_error_title";
    public static final String ERROR_DOWNLOAD_DISCONNECTED = "error_download_disconnected";
    public static final String ERRORSTR1 = "errorstr1";
    public static final String ERRORSTR2 = "errorstr2";
    public static final String ERROR_FATAL = "error_fatal";
    public static final String ERRORSTR3 = "errorstr3";
    public static final String GAME_UNAVAILABLE = "game_unavailable";
    public static final String ERROR_DOWNLOAD_FAILED = "error_download_failed";
    public static final String ERROR_DOWNLOAD_FAILED_RETRY = "error_download_failed_retry";
    public static final String ERROR_UPGRADE_INSUFFICIENT_SPACE = "error_upgrade_insufficient_space";
}
