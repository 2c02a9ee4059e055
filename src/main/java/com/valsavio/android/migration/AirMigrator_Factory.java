/*
 * Builds AirMigrator for Dagger. It pulls a preference store and a file store factory from their
 * providers on each get call, so every call returns a new instance.
 */
package com.valsavio.android.migration;

import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirMigrator_Factory implements Factory<AirMigrator> {
  private final Provider<IPreferenceStore> preferenceStoreProvider;

  private final Provider<IAndroidVFileStoreFactory> androidFileStoreFactoryProvider;

  public AirMigrator_Factory(
      Provider<IPreferenceStore> preferenceStoreProvider,
      Provider<IAndroidVFileStoreFactory> androidFileStoreFactoryProvider) {
    // These checks run only when Java assertions are enabled.
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert androidFileStoreFactoryProvider != null;
    this.androidFileStoreFactoryProvider = androidFileStoreFactoryProvider;
  }

  @Override
  public AirMigrator get() {
    return new AirMigrator(preferenceStoreProvider.get(), androidFileStoreFactoryProvider.get());
  }

  /**
   * Static shorthand that wraps both providers in a new factory, the same as calling the
   * constructor.
   */
  public static Factory<AirMigrator> create(
      Provider<IPreferenceStore> preferenceStoreProvider,
      Provider<IAndroidVFileStoreFactory> androidFileStoreFactoryProvider) {
    return new AirMigrator_Factory(preferenceStoreProvider, androidFileStoreFactoryProvider);
  }
}
