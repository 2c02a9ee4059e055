/*
 * Supplies NativeGameLauncher instances for Dagger. Each get asks the provider for the current
 * settings service and builds a new launcher; nothing is cached.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.settings.ISettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeGameLauncher_Factory implements Factory<NativeGameLauncher> {
  private final Provider<ISettingsService> settingsServiceProvider;

  public NativeGameLauncher_Factory(Provider<ISettingsService> settingsServiceProvider) {  
    // This check only runs when Java assertions are enabled.
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public NativeGameLauncher get() {  
    return new NativeGameLauncher(settingsServiceProvider.get());
  }

  public static Factory<NativeGameLauncher> create(Provider<ISettingsService> settingsServiceProvider) {  
    return new NativeGameLauncher_Factory(settingsServiceProvider);
  }
}
