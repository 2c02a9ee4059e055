/*
 * Dagger factory that builds a new CasinoInstaller on each get call, pulling the Application from
 * the injected provider at that moment rather than at construction.
 */
package com.valsavio.android.install;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CasinoInstaller_Factory implements Factory<CasinoInstaller> {
  private final Provider<Application> applicationProvider;

  public CasinoInstaller_Factory(
      Provider<Application> applicationProvider) {
    // The null check runs only when JVM assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CasinoInstaller get() {
    return new CasinoInstaller(applicationProvider.get());
  }

  public static Factory<CasinoInstaller> create(
      Provider<Application> applicationProvider) {
    return new CasinoInstaller_Factory(applicationProvider);
  }
}
