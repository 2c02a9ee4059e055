/*
 * Dependency-injection factory for WebViewService. Each get call builds a new instance, resolving
 * the settings, login manager, core settings and language providers at once, but passing the
 * crypto provider through unresolved. It then runs the members injector over the instance. create
 * is the static entry point that wires the six dependencies together.
 */
package com.valsavio.android.web;

import com.valsavio.android.crypto.CryptoEx;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WebViewService_Factory implements Factory<WebViewService> {
  private final MembersInjector<WebViewService> webViewServiceMembersInjector;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<ICoreSettings> coreSettingsProvider;
  private final Provider<ILanguageService> languageProvider;
  private final Provider<CryptoEx> cryptoProvider;

  public WebViewService_Factory(
      MembersInjector<WebViewService> webViewServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<ILanguageService> languageProvider,
      Provider<CryptoEx> cryptoProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // as is and fails later in get.
    assert webViewServiceMembersInjector != null;
    this.webViewServiceMembersInjector = webViewServiceMembersInjector;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert coreSettingsProvider != null;
    this.coreSettingsProvider = coreSettingsProvider;
    assert languageProvider != null;
    this.languageProvider = languageProvider;
    assert cryptoProvider != null;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public WebViewService get() {
    // The constructor runs first, then the members injector acts on the finished object.
    return MembersInjectors.injectMembers(
        webViewServiceMembersInjector,
        new WebViewService(
            settingsServiceProvider.get(),
            loginManagerProvider.get(),
            coreSettingsProvider.get(),
            languageProvider.get(),
            cryptoProvider));
  }

  /**
   * Returns a factory and performs no resolution; nothing is constructed until get is called.
   */
  public static Factory<WebViewService> create(
      MembersInjector<WebViewService> webViewServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<ILanguageService> languageProvider,
      Provider<CryptoEx> cryptoProvider) {
    return new WebViewService_Factory(
        webViewServiceMembersInjector,
        settingsServiceProvider,
        loginManagerProvider,
        coreSettingsProvider,
        languageProvider,
        cryptoProvider);
  }
}
