/*
 * Bundle keys shared by NativeGameLauncher, which writes them, and GameSettingsParser, which reads
 * them. A key string must match on both sides, or the value is skipped and the settings default
 * applies.
 */
package com.valsavio.android.gdx;

public final class NativeGameSettingNames {
    public static final String CLOCK_DISPLAY_OPTION = "clockDisplayOption";
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String CURRENCY_DISPLAY_FORMAT = "currencyDisplayFormat";
    public static final String CURRENCY_MULTIPLIER = "currencyMultiplier";
    public static final String GAME_ID = "gameId";
    public static final String LANGUAGE = "languageCode";
    public static final String RESPONSIBLE_GAMING_TOGGLE = "responsibleGamingURL";
    public static final String IS_AUTOPLAY_ENABLED = "isAutoplayEnabled";
    public static final String MODULE_ID = "moduleId";
    public static final String CLIENT_ID = "clientId";
    /**
     * The key text is "entryPoint" because the value comes from IGameInfo.getEntryPoint, even
     * though the settings store it as the class name.
     */
    public static final String CLASS_NAME = "entryPoint";
    public static final String IS_RGI = "isRGI";
    public static final String SHOW_RESPONSIBLE_GAMING = "showResponsibleGaming";

}
