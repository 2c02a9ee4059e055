/*
 * Binds ICasinoInformation to CasinoInformation, which Dagger builds itself; @Singleton makes
 * every request share one instance.
 */
package com.valsavio.android.di;

import com.valsavio.android.info.CasinoInformation;
import com.valsavio.android.info.ICasinoInformation;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SystemServicesModule {
    @Provides @Singleton ICasinoInformation provideCasinoInformationService(CasinoInformation casinoInfo) { return casinoInfo; }
}
