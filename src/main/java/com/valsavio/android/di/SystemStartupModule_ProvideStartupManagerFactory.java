/*
 * Exposes a provided SystemStartupManager as IStartupManager by passing it through
 * SystemStartupModule.provideStartupManager, which returns it unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.SystemStartupManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemStartupModule_ProvideStartupManagerFactory implements Factory<IStartupManager> {
  private final SystemStartupModule module;
  private final Provider<SystemStartupManager> systemStartupManagerProvider;

  public SystemStartupModule_ProvideStartupManagerFactory(
      SystemStartupModule module,
      Provider<SystemStartupManager> systemStartupManagerProvider) {
    assert module != null;
    this.module = module;
    assert systemStartupManagerProvider != null;
    this.systemStartupManagerProvider = systemStartupManagerProvider;
  }

  @Override
  public IStartupManager get() {  
    // Holds no instance, so each call depends on the provider for new or shared objects; a null
    // result throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideStartupManager(systemStartupManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<IStartupManager> create(
      SystemStartupModule module,
      Provider<SystemStartupManager> systemStartupManagerProvider) {  
    return new SystemStartupModule_ProvideStartupManagerFactory(module, systemStartupManagerProvider);
  }
}
