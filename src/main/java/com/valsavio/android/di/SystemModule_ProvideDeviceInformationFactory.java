/*
 * Turns a provided AndroidDeviceInfo into an IDeviceInfo by routing it through
 * SystemModule.provideDeviceInformation, which returns its argument unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.info.AndroidDeviceInfo;
import com.valsavio.android.info.IDeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideDeviceInformationFactory implements Factory<IDeviceInfo> {
  private final SystemModule module;
  private final Provider<AndroidDeviceInfo> androidDeviceInfoProvider;

  public SystemModule_ProvideDeviceInformationFactory(
      SystemModule module,
      Provider<AndroidDeviceInfo> androidDeviceInfoProvider) {
    assert module != null;
    this.module = module;
    assert androidDeviceInfoProvider != null;
    this.androidDeviceInfoProvider = androidDeviceInfoProvider;
  }

  @Override
  public IDeviceInfo get() {  
    // Each call asks the provider for an instance; whether it is new or shared depends on that
    // provider, since neither this class nor the module keeps one.
    return Preconditions.checkNotNull(
        module.provideDeviceInformation(androidDeviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<IDeviceInfo> create(
      SystemModule module,
      Provider<AndroidDeviceInfo> androidDeviceInfoProvider) {  
    return new SystemModule_ProvideDeviceInformationFactory(module, androidDeviceInfoProvider);
  }
}
