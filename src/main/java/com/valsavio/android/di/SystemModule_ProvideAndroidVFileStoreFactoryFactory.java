/*
 * Supplies the file store factory by taking core settings and the Application from their providers
 * and passing both to SystemModule.provideAndroidVFileStoreFactory. The two dependencies are
 * fetched fresh from their providers on every call.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideAndroidVFileStoreFactoryFactory implements Factory<IAndroidVFileStoreFactory> {
  private final SystemModule module;
  private final Provider<ICoreSettings> coreSettingsProvider;
  private final Provider<Application> applicationProvider;

  public SystemModule_ProvideAndroidVFileStoreFactoryFactory(
      SystemModule module,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<Application> applicationProvider) {
    // Asserts only apply with assertions enabled; otherwise a null is kept and fails inside get.
    assert module != null;
    this.module = module;
    assert coreSettingsProvider != null;
    this.coreSettingsProvider = coreSettingsProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IAndroidVFileStoreFactory get() {  
    // Arguments are read in parameter order, settings first. Each call builds a new
    // AndroidVFileStoreFactory, and checkNotNull throws NullPointerException with the message if
    // the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideAndroidVFileStoreFactory(coreSettingsProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that matches the public constructor.
   */
  public static Factory<IAndroidVFileStoreFactory> create(
      SystemModule module,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<Application> applicationProvider) {  
    return new SystemModule_ProvideAndroidVFileStoreFactoryFactory(module, coreSettingsProvider, applicationProvider);
  }
}
