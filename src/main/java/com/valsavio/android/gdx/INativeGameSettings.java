/*
 * Launch parameters for one game, exposed as getters: which game and class to load and from where,
 * its directory, currency code, multiplier and display format, language, clock display, and the
 * autoplay, responsible-gaming link and RGI flags.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.games.ClockDisplayOptions;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;

public interface INativeGameSettings {
    ModuleIdentifier getGameIdentifier();

    String getGameId();

    boolean showResponsibleGamingLink();

    ClockDisplayOptions getClockDisplayOptions();

    String getCurrencyCode();

    boolean isRGI();

    String getClassName();

    IVFilePath getClassPath();

    int getCurrencyMultiplier();

    String getCurrencyDisplayFormat();

    boolean isAutoplayEnabled();

    String getCurrentLanguage();

    IVDirectoryPath getGameDir();
}
