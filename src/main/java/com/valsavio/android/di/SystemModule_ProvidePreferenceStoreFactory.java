/*
 * Builds the preference store by taking the Application from its provider and passing it to
 * SystemModule.providePreferenceStore.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.settings.IPreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidePreferenceStoreFactory implements Factory<IPreferenceStore> {
  private final SystemModule module;
  private final Provider<Application> applicationProvider;

  public SystemModule_ProvidePreferenceStoreFactory(
      SystemModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IPreferenceStore get() {  
    // The module creates a new AndroidPreferenceStore on every call, so this factory alone gives
    // each caller a separate store.
    return Preconditions.checkNotNull(
        module.providePreferenceStore(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<IPreferenceStore> create(
      SystemModule module,
      Provider<Application> applicationProvider) {  
    return new SystemModule_ProvidePreferenceStoreFactory(module, applicationProvider);
  }
}
