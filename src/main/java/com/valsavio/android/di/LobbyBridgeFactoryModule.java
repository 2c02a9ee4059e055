/*
 * Passes an ILobbyBridgeFactory built outside the graph into it: the constructor stores the
 * instance and the provider method returns that same object on every call.
 */
package com.valsavio.android.di;

import com.valsavio.android.games.ILobbyBridgeFactory;

import dagger.Module;
import dagger.Provides;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@Module
public class LobbyBridgeFactoryModule {

    private ILobbyBridgeFactory mLobbyBridgeFactory;

    public LobbyBridgeFactoryModule(@Nonnull ILobbyBridgeFactory lobbyBridgeFactory) {
        mLobbyBridgeFactory = lobbyBridgeFactory;
    }

    @Provides
    @Singleton
    ILobbyBridgeFactory provideLobbyBridgeFactory() {
        return this.mLobbyBridgeFactory;
    }
}
