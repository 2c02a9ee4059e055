/*
 * Exposes a provided AndroidNetworkService as an INetworkService by passing it through
 * SystemModule.provideNetworkService, which hands it back as is.
 */
package com.valsavio.android.di;

import com.valsavio.android.net.AndroidNetworkService;
import com.valsavio.android.net.INetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideNetworkServiceFactory implements Factory<INetworkService> {
  private final SystemModule module;
  private final Provider<AndroidNetworkService> networkServiceProvider;

  public SystemModule_ProvideNetworkServiceFactory(
      SystemModule module,
      Provider<AndroidNetworkService> networkServiceProvider) {
    assert module != null;
    this.module = module;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public INetworkService get() {  
    // Keeps no instance of its own: the provider decides whether each call gets a new or shared
    // service, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNetworkService(networkServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<INetworkService> create(
      SystemModule module,
      Provider<AndroidNetworkService> networkServiceProvider) {  
    return new SystemModule_ProvideNetworkServiceFactory(module, networkServiceProvider);
  }
}
