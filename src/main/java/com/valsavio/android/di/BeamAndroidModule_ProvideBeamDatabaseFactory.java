/*
 * Dagger factory that gets a BeamDatabase by calling the module's provideBeamDatabase with the
 * Application from its provider. The module builds a new database on every call and this class
 * caches nothing, so reuse depends on the scope applied around it.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.beam.db.BeamDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeamAndroidModule_ProvideBeamDatabaseFactory implements Factory<BeamDatabase> {
  private final BeamAndroidModule module;
  private final Provider<Application> applicationProvider;

  public BeamAndroidModule_ProvideBeamDatabaseFactory(BeamAndroidModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BeamDatabase get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBeamDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamDatabase> create(BeamAndroidModule module, Provider<Application> applicationProvider) {
    return new BeamAndroidModule_ProvideBeamDatabaseFactory(module, applicationProvider);
  }
}
