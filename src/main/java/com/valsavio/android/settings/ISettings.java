/*
 * Root settings object that gives access to each settings group through its own accessor;
 * ForwardingSettings implements all of them by delegation.
 */
package com.valsavio.android.settings;

public interface ISettings {

    IBannerTagSettings bannerTags();

    IBeamSettings beam();

    ICoreSettings core();

    IFormsSettings forms();

    IContentProxySettings gameContentProxy();

    ILanguageSettings getLanguage();

    ILobbySettings getLobby();

    ILoginSettings getLogin();

    IRaptorSettings getRaptor();

    IWebViewSettings getUrls();

    ILicensingSettings licensing();

    IMetricsSettings metrics();

    IPromoBannerSettings promoBannerSettings();

    IRichMediaMessageSettings richMediaMessage();
}
