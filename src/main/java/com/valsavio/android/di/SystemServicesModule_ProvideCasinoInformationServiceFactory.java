/*
 * Exposes a provided CasinoInformation as ICasinoInformation by passing it through
 * SystemServicesModule.provideCasinoInformationService unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.info.CasinoInformation;
import com.valsavio.android.info.ICasinoInformation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServicesModule_ProvideCasinoInformationServiceFactory implements Factory<ICasinoInformation> {
  private final SystemServicesModule module;
  private final Provider<CasinoInformation> casinoInformationProvider;

  public SystemServicesModule_ProvideCasinoInformationServiceFactory(
      SystemServicesModule module,
      Provider<CasinoInformation> casinoInformationProvider) {
    assert module != null;
    this.module = module;
    assert casinoInformationProvider != null;
    this.casinoInformationProvider = casinoInformationProvider;
  }

  @Override
  public ICasinoInformation get() {  
    // The provider is asked again on each call; whether that gives a new or reused object is up to
    // it, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCasinoInformationService(casinoInformationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<ICasinoInformation> create(
      SystemServicesModule module,
      Provider<CasinoInformation> casinoInformationProvider) {  
    return new SystemServicesModule_ProvideCasinoInformationServiceFactory(module, casinoInformationProvider);
  }
}
