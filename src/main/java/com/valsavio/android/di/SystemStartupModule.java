/*
 * Binds IStartupManager to SystemStartupManager, which Dagger builds; @Singleton gives every
 * request one shared manager.
 */
package com.valsavio.android.di;

import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.SystemStartupManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SystemStartupModule {
    @Provides @Singleton IStartupManager provideStartupManager(SystemStartupManager startupManager) { return startupManager; }
}
