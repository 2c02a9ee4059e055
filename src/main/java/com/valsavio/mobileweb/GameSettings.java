package com.valsavio.mobileweb;

import com.valsavio.android.raptor.LoginType;

/**
 * Implementations may throw UnsupportedOperationException for values they cannot supply.
 * BundleGameSettings does this for server id, login type and session token.
 */
public interface GameSettings {
    String getLanguageCode();

    String getGameId();

    /**
     * The path of the game files.
     */
    String getGameDir();

    /**
     * @return the game's splash resource path
     */

    String getSplashPath();

    /**
     * BundleGameSettings falls back to the game id when this value is absent.
     */
    @Deprecated
    String getGameDirName();

    String getGameName();

    String getBrand();

    String getResolution();

    int getServerId();

    int getModuleId();

    int getClientId();

    int getClientType();

    String getEntryPoint();

    LoginType getLoginType();

    String getSessionToken();

    boolean isPracticePlay();

    boolean isRgi();

    String getClockDisplayOption();

    boolean isShowResponsibleGaming();

    /**
     * The external url of this game
     */
    String getExternalUrl();

    /**
     * The currency display format
     */
    String getCurrencyDisplayFormat();

    /**
     * Whether the Powered-By display is disabled
     */
    boolean isPoweredByDisabled();
}
