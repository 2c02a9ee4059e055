/*
 * Dagger Factory that produces a new NwjcGameLauncher on each get(), with the settings service
 * taken from the provider at call time.
 */
package com.valsavio.android.games;

import com.valsavio.android.settings.ISettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NwjcGameLauncher_Factory implements Factory<NwjcGameLauncher> {
  private final Provider<ISettingsService> settingsServiceProvider;

  public NwjcGameLauncher_Factory(Provider<ISettingsService> settingsServiceProvider) {
    // This check runs only with assertions enabled; otherwise a null provider fails in get().
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public NwjcGameLauncher get() {
    return new NwjcGameLauncher(settingsServiceProvider.get());
  }

  public static Factory<NwjcGameLauncher> create(
      Provider<ISettingsService> settingsServiceProvider) {
    return new NwjcGameLauncher_Factory(settingsServiceProvider);
  }
}
