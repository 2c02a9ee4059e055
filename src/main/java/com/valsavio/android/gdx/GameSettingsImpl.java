/*
 * Holds the settings of one native game launch, with defaults used when the launch bundle leaves a
 * key out: no clock, an empty currency code, format "#,###.##", multiplier 1, language "en", and
 * every flag false. The string and identifier setters pass their input through Guard before
 * storing it, while the numeric and boolean setters store whatever they get. gameId drives both
 * derived paths: the game directory and the jar inside it.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.games.ClockDisplayOptions;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import javax.annotation.Nonnull;

class GameSettingsImpl implements INativeGameSettings {

    private ClockDisplayOptions clockDisplayOptions = ClockDisplayOptions.NONE;
    private String currencyCode = "";
    private String currencyDisplayFormat = "#,###.##";
    private int currencyMultiplier = 1;
    private String language = "en";
    /**
     * gameId, className and gameIdentifier start as null, so getGameDir and getClassPath should
     * only be called after setGameId.
     */
    private String gameId = null;
    private String className = null;
    private boolean rgi = false;
    private boolean showResponsibleGamingLink = false;
    private boolean autoplayEnabled = false;
    private ModuleIdentifier gameIdentifier;

    public GameSettingsImpl() {}

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public IVFilePath getClassPath() {
        // For example, gameId "slots" gives a file "slots.jar" inside the "slots" subdirectory of
        // the "global" directory.
        return getGameDir().getFilePath(gameId + ".jar");
    }

    @Override
    public ClockDisplayOptions getClockDisplayOptions() {
        return clockDisplayOptions;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public String getCurrencyDisplayFormat() {
        return currencyDisplayFormat;
    }

    @Override
    public int getCurrencyMultiplier() {
        return currencyMultiplier;
    }

    @Override
    public String getCurrentLanguage() {
        return language;
    }

    @Override
    public IVDirectoryPath getGameDir() {
        // The path is rebuilt from gameId on every call, so it follows later changes to gameId.
        return VPaths.directory("global").getSubDirectoryPath(gameId);
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public ModuleIdentifier getGameIdentifier() {
        return gameIdentifier;
    }

    @Override
    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    @Override
    public boolean isRGI() {
        return rgi;
    }

    @Override
    public boolean showResponsibleGamingLink() {
        return showResponsibleGamingLink;
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    /**
     * className is the entry class name that NativeGameLoader passes to loadClass, so it must be
     * the fully qualified name that exists in the game jar.
     */
    public void setClassName(@Nonnull String className) {
        this.className = Guard.againstNullOrEmpty(className, "className");
    }

    public void setClockDisplayOptions(ClockDisplayOptions clockDisplayOptions) {
        this.clockDisplayOptions = clockDisplayOptions;
    }

    public void setCurrencyCode(@Nonnull String currencyCode) {
        this.currencyCode = Guard.againstNullOrEmpty(currencyCode, "currencyCode");
    }

    public void setCurrencyDisplayFormat(String currencyDisplayFormat) {
        this.currencyDisplayFormat = currencyDisplayFormat;
    }

    public void setCurrencyMultiplier(int currencyMultiplier) {
        this.currencyMultiplier = currencyMultiplier;
    }

    /**
     * gameId names the game directory and its jar, and it is also the value the launcher writes
     * from the game's name.
     */
    public void setGameId(@Nonnull String gameId) {
        this.gameId = Guard.againstNullOrEmpty(gameId, "gameId");
    }

    public void setGameIdentifier(@Nonnull ModuleIdentifier gameIdentifier) {
        this.gameIdentifier = Guard.againstNull(gameIdentifier, "gameIdentifier");
    }

    public void setLanguage(@Nonnull String language) {
        this.language = Guard.againstNullOrEmpty(language, "language");
    }

    public void setRgi(boolean rgi) {
        this.rgi = rgi;
    }

    public void setShowResponsibleGamingLink(boolean showResponsibleGamingLink) {
        this.showResponsibleGamingLink = showResponsibleGamingLink;
    }

    /**
     * Turns an optional value, such as a link string, into the flag: the flag is true only when
     * StringUtils.hasValue accepts the string. An absent or blank string sets it to false, which
     * also clears a flag that was set earlier.
     */
    void setShowResponsibleGamingLinkIfPresent(String responsibleGamingValue) {
        boolean hasValue = StringUtils.hasValue(responsibleGamingValue);
        setShowResponsibleGamingLink(hasValue);
    }
}
