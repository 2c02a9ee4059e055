/*
 * Creates SqliteBeamDb instances for Dagger: get asks the provider for a BeamDatabase, constructs
 * the service with it and hands the instance to the members injector before returning it. create
 * is the static entry point that wires both dependencies into a new factory.
 */
package com.valsavio.android.beam.db;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SqliteBeamDb_Factory implements Factory<SqliteBeamDb> {
  private final MembersInjector<SqliteBeamDb> sqliteBeamDbMembersInjector;

  private final Provider<BeamDatabase> beamDatabaseProvider;

  public SqliteBeamDb_Factory(
      MembersInjector<SqliteBeamDb> sqliteBeamDbMembersInjector,
      Provider<BeamDatabase> beamDatabaseProvider) {
    // These checks run only when Java assertions are enabled.
    assert sqliteBeamDbMembersInjector != null;
    this.sqliteBeamDbMembersInjector = sqliteBeamDbMembersInjector;
    assert beamDatabaseProvider != null;
    this.beamDatabaseProvider = beamDatabaseProvider;
  }

  @Override
  public SqliteBeamDb get() {
    return MembersInjectors.injectMembers(
        sqliteBeamDbMembersInjector, new SqliteBeamDb(beamDatabaseProvider.get()));
  }

  public static Factory<SqliteBeamDb> create(
      MembersInjector<SqliteBeamDb> sqliteBeamDbMembersInjector,
      Provider<BeamDatabase> beamDatabaseProvider) {
    return new SqliteBeamDb_Factory(sqliteBeamDbMembersInjector, beamDatabaseProvider);
  }
}
