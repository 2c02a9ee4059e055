/*
 * Adapts an Android Bundle of launch values to GameSettings, reading each value by its BundleKeys
 * name on every call rather than caching it. Most values are stored as strings. Text getters
 * return them raw or pass them through normalizeValue, which also treats the literal text "null"
 * as absent. Numeric and practice-play getters parse the strings, while three flags are read as
 * real booleans. Server id, login type and session token throw UnsupportedOperationException, and
 * after dispose the getters that read the bundle throw NullPointerException.
 */
package com.valsavio.mobileweb;

import static com.valsavio.mobileweb.BundleKeys.*;

import android.os.Bundle;

import com.valsavio.android.IDisposable;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.util.StringUtils;

/**
 * Game settings read from a {@link Bundle}.
 */
public class BundleGameSettings implements IDisposable, GameSettings {

    private Bundle bundle;

    public BundleGameSettings(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Empty strings and the literal text "null" both come out as null; any other value is returned
     * unchanged.
     */
    private String normalizeValue(String value) {
        value = StringUtils.emptyToNull(value);
        if (StringUtils.hasValue(value)) {
            if (value.equals("null")) {
                value = null;
            }
        }
        return value;
    }

    /**
     * Example: "null" with fallback "NONE" normalizes to null and so returns "NONE".
     */
    private String valueOrFallback(String value, String fallback) {
        value = normalizeValue(value);
        return StringUtils.isNullOrEmpty(value) ? fallback : value;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    @Override
    public String getLanguageCode() {
        return bundle.getString(LANGUAGE_CODE);
    }

    @Override
    public String getGameId() {
        return bundle.getString(GAME_ID);
    }

    @Override
    public String getGameDir() {
        return normalizeValue(bundle.getString(GAME_DIR));
    }

    @Override
    public void dispose() {
        bundle = null;
    }

    @Override
    public String getSplashPath() {
        return bundle.getString(SPLASH_PATH);
    }

    @Override
    public String getGameDirName() {
        String gameDirName = normalizeValue(bundle.getString(GAME_DIR_NAME));

        // A missing, empty or "null" directory name falls back to the game id, e.g. gameDirName
        // "null" with gameId "slots" returns "slots".
        return StringUtils.isNullOrEmpty(gameDirName) ? getGameId() : gameDirName;
    }

    @Override
    public String getGameName() {
        return bundle.getString(GAME_NAME);
    }

    @Override
    public String getBrand() {
        return bundle.getString(BRAND);
    }

    @Override
    public String getResolution() {
        return bundle.getString(RESOLUTION);
    }

    @Override
    public int getServerId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getModuleId() {
        // getString yields null for an absent key, so a missing or non-numeric value throws
        // NumberFormatException; client id and client type behave the same.
        return Integer.parseInt(bundle.getString(MODULE_ID));
    }

    @Override
    public int getClientId() {
        return Integer.parseInt(bundle.getString(CLIENT_ID));
    }

    @Override
    public int getClientType() {
        return Integer.parseInt(bundle.getString(CLIENT_TYPE));
    }

    @Override
    public String getEntryPoint() {
        String entryPoint = normalizeValue(bundle.getString(ENTRY_POINT));

        // Absent, empty or "null" gives "legacy"; any other value is lower-cased, so "HTML5"
        // becomes "html5".
        return StringUtils.isNullOrEmpty(entryPoint) ? "legacy" : entryPoint.toLowerCase();
    }

    @Override
    public LoginType getLoginType() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSessionToken() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isPracticePlay() {
        // Only "true" in any letter case yields true; a missing key or other text yields false.
        return Boolean.parseBoolean(bundle.getString(IS_PRACTICE_PLAY));
    }

    @Override
    public boolean isRgi() {
        return bundle.getBoolean(IS_RGI, false);
    }

    @Override
    public String getClockDisplayOption() {
        // The "NONE" default is lower-cased too, so callers always get lower case such as "none".
        return valueOrFallback(bundle.getString(CLOCK_DISPLAY_OPTION), "NONE").toLowerCase();
    }

    @Override
    public boolean isShowResponsibleGaming() {
        return bundle.getBoolean(SHOW_RESPONSIBLE_GAMING, false);
    }

    @Override
    public String getExternalUrl() {
        return normalizeValue(bundle.getString(EXTERNAL_URL));
    }

    @Override
    public String getCurrencyDisplayFormat() {
        return StringUtils.getValueOrDefault(bundle.getString(CURRENCY_DISPLAY_FORMAT), "");
    }

    @Override
    public boolean isPoweredByDisabled() {
        return bundle.getBoolean(DISABLE_POWERED_BY, false);
    }
}
