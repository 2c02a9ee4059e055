/*
 * Names the Bundle keys under which launch values are stored and read by BundleGameSettings;
 * whatever fills the Bundle must use these exact strings.
 */
package com.valsavio.mobileweb;

public final class BundleKeys {

    public static final String GAME_SETTINGS = "gameSettings";
    /**
     * Client type, module id and client id are read with getString and parsed to int, so they must
     * be stored as strings.
     */
    public static final String CLIENT_TYPE = "clientType";
    public static final String BRAND = "brand";
    public static final String LANGUAGE_CODE = "languageCode";

    @Deprecated
    public static final String EXTERNAL_CASINO_FOLDER = "externalCasinoFolder";

    @Deprecated
    public static final String INTERNAL_CASINO_FOLDER = "internalCasinoFolder";

    @Deprecated
    public static final String SERVER_ID = "serverId";
    public static final String MODULE_ID = "moduleId";
    public static final String CLIENT_ID = "clientId";

    public static final String GAME_ID = "gameId";

    public static final String GAME_NAME = "gameName";
    public static final String GAME_DIR = "gameDir";
    public static final String SPLASH_PATH = "splashPath";

    /**
     * Still read by getGameDirName, which falls back to the game id when this key holds no value.
     */
    @Deprecated
    public static final String GAME_DIR_NAME = "gameDirName";
    public static final String ENTRY_POINT = "entryPoint";
    public static final String RESOLUTION = "resolution";
    /**
     * Read as a string and parsed, unlike IS_RGI, SHOW_RESPONSIBLE_GAMING and DISABLE_POWERED_BY,
     * which are read with getBoolean and default to false.
     */
    public static final String IS_PRACTICE_PLAY = "isPracticePlay";
    public static final String IS_RGI = "isRGI";
    public static final String EGAP = "egap";

    public static final String CLOCK_DISPLAY_OPTION = "clockDisplayOption";
    public static final String SHOW_RESPONSIBLE_GAMING = "showResponsibleGaming";

    public static final String EXTERNAL_URL = "externalUrl";
    public static final String CURRENCY_DISPLAY_FORMAT = "currencyDisplayFormat";
    public static final String DISABLE_POWERED_BY = "disablePoweredBy";

    public static final String FORCED = "forced";

    private BundleKeys() {
        // Utility class.
    }
}
