/*
 * Dagger Factory that builds a new HtmlGameLauncher on every get(), taking the settings and
 * language services from their providers at that moment rather than when the factory is
 * constructed.
 */
package com.valsavio.android.games;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.settings.ISettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HtmlGameLauncher_Factory implements Factory<HtmlGameLauncher> {
  private final Provider<ISettingsService> settingsServiceProvider;

  private final Provider<ILanguageService> languageServiceProvider;

  public HtmlGameLauncher_Factory(
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageService> languageServiceProvider) {
    // These checks run only when the JVM has assertions enabled; without them a null provider is
    // stored and surfaces as NullPointerException in get().
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
  }

  @Override
  public HtmlGameLauncher get() {
    return new HtmlGameLauncher(
        settingsServiceProvider.get(), languageServiceProvider.get());
  }

  /**
   * Static creation path that returns the same factory the constructor builds, typed as the
   * Factory interface.
   */
  public static Factory<HtmlGameLauncher> create(
        Provider<ISettingsService> settingsServiceProvider,
        Provider<ILanguageService> languageServiceProvider) {
    return new HtmlGameLauncher_Factory(settingsServiceProvider, languageServiceProvider);
  }
}
