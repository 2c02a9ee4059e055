/*
 * Base for decorators of GameSettings. Each getter calls delegate() and returns its result
 * unchanged, so a subclass supplies the wrapped settings and overrides only the getters it wants
 * to change. Exceptions from the delegate pass straight through, including the
 * UnsupportedOperationException that BundleGameSettings throws for server id, login type and
 * session token.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.raptor.LoginType;

/**
 * A {@link GameSettings} which forwards all method calls to another {@link GameSettings} implementation.
 */
public abstract class ForwardingGameSettings implements GameSettings {

    /**
     * Called afresh by every getter and never cached here, so a subclass may switch the wrapped
     * instance at any time; returning null makes each getter throw NullPointerException.
     */
    protected abstract GameSettings delegate();

    @Override
    public String getLanguageCode() {
        return delegate().getLanguageCode();
    }

    @Override
    public String getGameId() {
        return delegate().getGameId();
    }

    @Override
    public String getGameDir() {
        return delegate().getGameDir();
    }

    @Override
    public String getSplashPath() {
        return delegate().getSplashPath();
    }

    @Override
    public String getGameDirName() {
        return delegate().getGameDirName();
    }

    @Override
    public String getGameName() {
        return delegate().getGameName();
    }

    @Override
    public String getBrand() {
        return delegate().getBrand();
    }

    @Override
    public String getResolution() {
        return delegate().getResolution();
    }

    @Override
    public int getServerId() {
        return delegate().getServerId();
    }

    @Override
    public int getModuleId() {
        return delegate().getModuleId();
    }

    @Override
    public int getClientId() {
        return delegate().getClientId();
    }

    @Override
    public int getClientType() {
        return delegate().getClientType();
    }

    @Override
    public String getEntryPoint() {
        return delegate().getEntryPoint();
    }

    @Override
    public LoginType getLoginType() {
        return delegate().getLoginType();
    }

    /**
     * LaunchConfig.fromGameSettings calls this and getLoginType, so a subclass wrapping
     * BundleGameSettings has to override both before being passed there.
     */
    @Override
    public String getSessionToken() {
        return delegate().getSessionToken();
    }

    @Override
    public boolean isPracticePlay() {
        return delegate().isPracticePlay();
    }

    @Override
    public boolean isRgi() {
        return delegate().isRgi();
    }

    @Override
    public String getClockDisplayOption() {
        return delegate().getClockDisplayOption();
    }

    @Override
    public boolean isShowResponsibleGaming() {
        return delegate().isShowResponsibleGaming();
    }

    @Override
    public String getExternalUrl() {
        return delegate().getExternalUrl();
    }


    @Override
    public String getCurrencyDisplayFormat() {
        return delegate().getCurrencyDisplayFormat();
    }

    @Override
    public boolean isPoweredByDisabled() {
        return delegate().isPoweredByDisabled();
    }
}
