/*
 * Hands out the core settings object the SystemModule was built with.
 */
package com.valsavio.android.di;

import com.valsavio.android.settings.ICoreSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemModule_ProvideCoreSettingsFactory implements Factory<ICoreSettings> {
  private final SystemModule module;

  public SystemModule_ProvideCoreSettingsFactory(SystemModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ICoreSettings get() {  
    // The module just returns its stored field, so a null given to the SystemModule constructor
    // ends up here as a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCoreSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICoreSettings> create(SystemModule module) {  
    return new SystemModule_ProvideCoreSettingsFactory(module);
  }
}
