/*
 * Creates a BeamUrlManager from the injected core settings. Each get() builds a new manager
 * holding only the built-in server list, since no beam settings are applied here.
 */
package com.valsavio.android.beam;

import com.valsavio.android.settings.ICoreSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeamUrlManager_Factory implements Factory<BeamUrlManager> {
  private final Provider<ICoreSettings> coreSettingsProvider;

  public BeamUrlManager_Factory(Provider<ICoreSettings> coreSettingsProvider) {
    assert coreSettingsProvider != null;
    this.coreSettingsProvider = coreSettingsProvider;
  }

  @Override
  public BeamUrlManager get() {
    return new BeamUrlManager(coreSettingsProvider.get());
  }

  public static Factory<BeamUrlManager> create(Provider<ICoreSettings> coreSettingsProvider) {
    return new BeamUrlManager_Factory(coreSettingsProvider);
  }
}
