/*
 * Dagger Factory that constructs a new UE4GameLauncher on each get(), passing the settings service
 * and the two LazyStartable holders taken from their providers at that call. The launcher itself
 * calls get() on those holders only while it builds a bundle.
 */
package com.valsavio.android.games;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.startup.LazyStartable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UE4GameLauncher_Factory implements Factory<UE4GameLauncher> {
  private final Provider<ISettingsService> settingsServiceProvider;

  private final Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider;

  private final Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider;

  public UE4GameLauncher_Factory(
      Provider<ISettingsService> settingsServiceProvider,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider,
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider) {
    // Each null check runs only with assertions enabled; without them a null provider surfaces as
    // NullPointerException in get().
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert lazyLanguageServiceProvider != null;
    this.lazyLanguageServiceProvider = lazyLanguageServiceProvider;
    assert lazyRaptorServiceProvider != null;
    this.lazyRaptorServiceProvider = lazyRaptorServiceProvider;
  }

  @Override
  public UE4GameLauncher get() {
    return new UE4GameLauncher(
        settingsServiceProvider.get(),
        lazyLanguageServiceProvider.get(),
        lazyRaptorServiceProvider.get());
  }

  /**
   * Static creation path that returns the same factory the constructor builds.
   */
  public static Factory<UE4GameLauncher> create(
      Provider<ISettingsService> settingsServiceProvider,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider,
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider) {
    return new UE4GameLauncher_Factory(
        settingsServiceProvider, lazyLanguageServiceProvider, lazyRaptorServiceProvider);
  }
}
