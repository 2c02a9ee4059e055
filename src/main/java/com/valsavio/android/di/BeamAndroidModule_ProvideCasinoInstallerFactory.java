/*
 * Dagger factory that yields an ICasinoInstaller, which the module builds from the Application its
 * provider returns. Each get call reaches the module again, and the module constructs a new
 * CasinoInstaller, since this class stores no result.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.install.ICasinoInstaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeamAndroidModule_ProvideCasinoInstallerFactory implements Factory<ICasinoInstaller> {
  private final BeamAndroidModule module;
  private final Provider<Application> applicationProvider;

  /**
   * The assert checks run only when assertions are enabled; when they are off, null arguments pass
   * through.
   */
  public BeamAndroidModule_ProvideCasinoInstallerFactory(BeamAndroidModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ICasinoInstaller get() {
    return Preconditions.checkNotNull(
        module.provideCasinoInstaller(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICasinoInstaller> create(BeamAndroidModule module, Provider<Application> applicationProvider) {
    return new BeamAndroidModule_ProvideCasinoInstallerFactory(module, applicationProvider);
  }
}
