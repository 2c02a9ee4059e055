/*
 * Dagger factory for AndroidVFileStoreFactory. Each get() pulls the core settings and application
 * from their providers and runs the constructor. It then passes the new object through the members
 * injector before returning it. Instances come from create() or the constructor, which store the
 * three dependencies.
 */
package com.valsavio.android.vfs;

import android.app.Application;

import com.valsavio.android.settings.ICoreSettings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AndroidVFileStoreFactory_Factory
    implements Factory<AndroidVFileStoreFactory> {
  private final MembersInjector<AndroidVFileStoreFactory>
      androidVFileStoreFactoryMembersInjector;
  private final Provider<ICoreSettings> coreSettingsProvider;
  private final Provider<Application> applicationProvider;

  public AndroidVFileStoreFactory_Factory(
      MembersInjector<AndroidVFileStoreFactory>
          androidVFileStoreFactoryMembersInjector,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<Application> applicationProvider) {
    // These asserts check only when assertions are enabled at runtime; otherwise the dependencies
    // are stored unchecked.
    assert androidVFileStoreFactoryMembersInjector != null;
    this.androidVFileStoreFactoryMembersInjector =
        androidVFileStoreFactoryMembersInjector;
    assert coreSettingsProvider != null;
    this.coreSettingsProvider = coreSettingsProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidVFileStoreFactory get() {
    // No instance is kept here, so every get() builds and injects a fresh factory.
    return MembersInjectors.injectMembers(
        androidVFileStoreFactoryMembersInjector,
        new AndroidVFileStoreFactory(
            coreSettingsProvider.get(), applicationProvider.get()));
  }

  public static Factory<AndroidVFileStoreFactory> create(
      MembersInjector<AndroidVFileStoreFactory>
          androidVFileStoreFactoryMembersInjector,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<Application> applicationProvider) {
    return new AndroidVFileStoreFactory_Factory(
        androidVFileStoreFactoryMembersInjector,
        coreSettingsProvider,
        applicationProvider);
  }
}
