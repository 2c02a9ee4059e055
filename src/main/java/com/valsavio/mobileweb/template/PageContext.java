/*
 * Page context that forwards game settings to a wrapped GameSettings while keeping its own
 * language, session and file-store state. Owners call setFileManager and setOutputFileStore before
 * pages use it, and call setPlayerSession before reading the session getters. Those getters use
 * Optional.get and throw IllegalStateException while the session is unset. The www and Cordova
 * paths are fixed constants, not settings. dispose releases the delegate and sets it to null, so
 * the context must not be used afterwards.
 */
package com.valsavio.mobileweb.template;

import com.valsavio.android.IDisposable;
import com.valsavio.android.games.ClockDisplayOptions;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VPaths;
import com.valsavio.mobileweb.ForwardingGameSettings;
import com.valsavio.mobileweb.GameSettings;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

public class PageContext extends ForwardingGameSettings implements IPageContext {

    public static final String WWW_DIR = "www";
    /**
     * Evaluates to "www/cordova".
     */
    public static final String CORDOVA_DIR = WWW_DIR + "/cordova";

    public static final String STRINGS_DIR = "strings";

    private IVFileManager fileManager;
    private IWritableVFileStore outputFileStore;

    private boolean embedded = false;
    private Optional<Integer> serverId = Optional.absent();
    private Optional<LoginType> loginType = Optional.absent();
    private Optional<String> loginToken = Optional.absent();
    private boolean nonRealUser = false;
    private Optional<String> language = Optional.absent();

    private GameSettings delegate;

    public PageContext(GameSettings settings) {
        this.delegate = settings;
        // A null language from the settings leaves the Optional absent, so getLanguageCode returns
        // "en".
        this.language = Optional.fromNullable(settings.getLanguageCode());
    }

    @Override
    public boolean isFeatureEnabled() {
        return delegate().isShowResponsibleGaming();
    }

    @Override
    public String getHtmlFileName() {
        return String.format("%s.html", getGameId());
    }

    @Override
    public boolean isEmbedded() {
        return embedded;
    }

    @Override
    public IVFileManager getFileManager() {
        return fileManager;
    }

    @Override
    public IWritableVFileStore getOutputFileStore() {
        return outputFileStore;
    }

    @Override
    protected GameSettings delegate() {
        return delegate;
    }

    /**
     * Sets player session information.
     * @param playerSession A player session.
     */
    public void setPlayerSession(@Nonnull IPlayerSession playerSession)  {
        Guard.againstNull(playerSession, "playerSession");
        serverId = Optional.of(playerSession.getServerId());
        loginType = Optional.of(playerSession.getLoginType());
        loginToken = Optional.fromNullable(playerSession.getLoginToken());
        // Any user type other than REAL counts as practice play.
        nonRealUser = !(playerSession.getUserType() == UserType.REAL);
    }

    /**
     * Sets the file manager.
     * @param fileManager a file manager
     */
    public void setFileManager(@Nonnull IVFileManager fileManager) {
        this.fileManager = Guard.againstNull(fileManager, "fileManager");
    }

    /**
     * Sets the output file store.
     * @param fileStore a file store
     */
    public void setOutputFileStore(@Nonnull IWritableVFileStore fileStore) {
        this.outputFileStore = Guard.againstNull(fileStore, "outputFileStore");
    }

    /**
     * Sets the language code.
     */
    @Override
    public void setLanguage(@Nonnull String language) {
        // The guard rejects null or empty codes.
        this.language = Optional.fromNullable(Guard.againstNullOrEmpty(language, "language"));
    }

    /**
     * Whether this render is for embedding.
     * @param embedded if true, render for embedding
     */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    @Override
    public String getLanguageCode() {
        // Falls back to "en" when no language is set.
        return language.or("en");
    }

    @Override
    public void dispose() {
        // The delegate is disposed only if it implements IDisposable. After this, calls that reach
        // the delegate, such as getSplashPath or isFeatureEnabled, dereference null.
        if (delegate instanceof IDisposable) {
            ((IDisposable)delegate).dispose();
        }
        this.delegate = null;
    }

    @Override
    public String getSplashPath() {
        return delegate.getSplashPath();
    }

    @Override
    public int getServerId() {
        // Unboxes the stored server id, and throws if no player session was set.
        return serverId.get();
    }

    @Override
    public LoginType getLoginType() {
        return loginType.get();
    }

    @Override
    public String getSessionToken() {
        // Returns null when the session had no login token.
        return loginToken.isPresent() ? loginToken.orNull() : null;
    }

    @Override
    public boolean isPracticePlay() {
        return nonRealUser;
    }

    @Override
    public IVDirectoryPath getWwwDirectory() {
        return VPaths.directory(WWW_DIR);
    }

    @Override
    public IVDirectoryPath getCordovaDirectory() {
        return VPaths.directory(CORDOVA_DIR);
    }

    @Override
    public boolean isClockEnabled() {
        // The clock is on unless the display option equals NONE's string, ignoring case.
        return !getClockDisplayOption().equalsIgnoreCase(ClockDisplayOptions.NONE.toString());
    }

}
