/*
 * Builds the BeamDatabase and the casino installer from the Application. Both methods construct a
 * new object on each call, so any reuse comes from their Singleton marking.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.beam.db.BeamDatabase;
import com.valsavio.android.install.CasinoInstaller;
import com.valsavio.android.install.ICasinoInstaller;

import javax.inject.Singleton;

public class BeamAndroidModule {

    @Singleton
    BeamDatabase provideBeamDatabase(Application application) {
        return new BeamDatabase(application);
    }

    @Singleton
    ICasinoInstaller provideCasinoInstaller(Application application) {
        return new CasinoInstaller(application);
    }
}
