/*
 * Binds IStartupManager to the AppStartupManager instance it receives and returns that instance
 * unchanged.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.startup.IStartupManager;

import javax.inject.Singleton;

public class AppStartupModule {

    @Singleton
    public IStartupManager provideStartupManager(AppStartupManager systemStartupManager) {
        return systemStartupManager;
    }
}
