/*
 * Binds IConnectionService and ISessionService to the ConnectionService and SessionService
 * instances that Dagger builds, under the ForActivity annotation.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.di.ForActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class SessionModule {
    @Provides
    @ForActivity
    IConnectionService provideConnectionService(ConnectionService service) {
        return service;
    }

    @Provides
    @ForActivity
    ISessionService provideSessionService(SessionService service) {
        return service;
    }
}
