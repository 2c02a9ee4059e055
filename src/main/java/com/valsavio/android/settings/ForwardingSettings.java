/*
 * Abstract ISettings that forwards every accessor to the object returned by delegate(), so a
 * subclass only has to supply that target. delegate() is called anew on each access and its result
 * is not cached. If it starts returning a different object, later calls see the new settings,
 * while groups obtained earlier stay as they were.
 */
package com.valsavio.android.settings;

import javax.annotation.Nonnull;

public abstract class ForwardingSettings implements ISettings {

    @Override
    public IBannerTagSettings bannerTags() {
        return delegate().bannerTags();
    }

    @Override
    public IBeamSettings beam() {
        return delegate().beam();
    }

    @Override
    public ICoreSettings core() {
        return delegate().core();
    }

    /**
     * Must not return null, since every forwarding method dereferences the result straight away.
     */
    @Nonnull
    protected abstract ISettings delegate();

    @Override
    public IFormsSettings forms() {
        return delegate().forms();
    }

    @Override
    public IContentProxySettings gameContentProxy() {
        return delegate().gameContentProxy();
    }

    @Override
    public ILanguageSettings getLanguage() {
        return delegate().getLanguage();
    }

    @Override
    public ILobbySettings getLobby() {
        return delegate().getLobby();
    }

    @Override
    public ILoginSettings getLogin() {
        return delegate().getLogin();
    }

    @Override
    public IRaptorSettings getRaptor() {
        return delegate().getRaptor();
    }

    @Override
    public IWebViewSettings getUrls() {
        return delegate().getUrls();
    }

    @Override
    public ILicensingSettings licensing() {
        return delegate().licensing();
    }

    @Override
    public IMetricsSettings metrics() {
        return delegate().metrics();
    }

    @Override
    public IPromoBannerSettings promoBannerSettings() {
        return delegate().promoBannerSettings();
    }

    @Override
    public IRichMediaMessageSettings richMediaMessage() {
        return delegate().richMediaMessage();
    }
}
