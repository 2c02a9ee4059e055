/*
 * Supplies the Application from a SystemModule; create() and the constructor build the same
 * factory, and each get() delegates to provideApplication with a null check.
 */
package com.valsavio.android.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemModule_ProvideApplicationFactory implements Factory<Application> {
  private final SystemModule module;

  public SystemModule_ProvideApplicationFactory(SystemModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    // Null is refused because the provider method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(SystemModule module) {
    return new SystemModule_ProvideApplicationFactory(module);
  }
}
