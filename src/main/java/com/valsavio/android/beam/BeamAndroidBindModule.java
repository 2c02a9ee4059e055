/*
 * Dagger module that binds ApkDownloader as the IClientDownloader and SqliteBeamDb as the IBeamDB,
 * each with singleton scope.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.beam.db.SqliteBeamDb;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class BeamAndroidBindModule {

    @Binds @Singleton
    abstract IClientDownloader bindClientDownloader(ApkDownloader apkDownloader);

    @Binds @Singleton
    abstract IBeamDB bindBeamDB(SqliteBeamDb beamDb);

}
