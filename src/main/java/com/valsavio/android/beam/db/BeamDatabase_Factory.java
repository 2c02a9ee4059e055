/*
 * Dagger factory that builds a BeamDatabase from the provided Application and then runs member
 * injection on the result. Each get() call constructs a new BeamDatabase, and the Application is
 * fetched from its provider on every call.
 */
package com.valsavio.android.beam.db;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BeamDatabase_Factory implements Factory<BeamDatabase> {
  private final MembersInjector<BeamDatabase> beamDatabaseMembersInjector;
  private final Provider<Application> applicationProvider;

  public BeamDatabase_Factory(
      MembersInjector<BeamDatabase> beamDatabaseMembersInjector,
      Provider<Application> applicationProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise the providers are
    // stored unchecked.
    assert beamDatabaseMembersInjector != null;
    this.beamDatabaseMembersInjector = beamDatabaseMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BeamDatabase get() {
    // The constructor runs first; member injection is then applied to the finished object, and its
    // result is returned.
    return MembersInjectors.injectMembers(
        beamDatabaseMembersInjector, new BeamDatabase(applicationProvider.get()));
  }

  /**
   * Static creation hook with the same effect as calling the constructor.
   */
  public static Factory<BeamDatabase> create(
      MembersInjector<BeamDatabase> beamDatabaseMembersInjector,
      Provider<Application> applicationProvider) {
    return new BeamDatabase_Factory(beamDatabaseMembersInjector, applicationProvider);
  }
}
