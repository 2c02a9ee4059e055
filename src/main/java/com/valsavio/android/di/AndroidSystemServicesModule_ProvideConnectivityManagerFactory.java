/*
 * Dagger factory that hands out the ConnectivityManager system service, looked up through the
 * module from the Application its provider supplies. Nothing is cached here, so every get call
 * repeats the lookup.
 */
package com.valsavio.android.di;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidSystemServicesModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AndroidSystemServicesModule module;
  private final Provider<Application> applicationProvider;

  public AndroidSystemServicesModule_ProvideConnectivityManagerFactory(AndroidSystemServicesModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    // A null from the module, as getSystemService gives for an unknown service name, becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideConnectivityManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(AndroidSystemServicesModule module, Provider<Application> applicationProvider) {
    return new AndroidSystemServicesModule_ProvideConnectivityManagerFactory(module, applicationProvider);
  }
}
