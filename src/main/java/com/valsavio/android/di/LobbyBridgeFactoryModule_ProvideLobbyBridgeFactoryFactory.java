/*
 * Supplies ILobbyBridgeFactory by calling the module's provideLobbyBridgeFactory on each get(); it
 * has no other dependencies.
 */
package com.valsavio.android.di;

import com.valsavio.android.games.ILobbyBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LobbyBridgeFactoryModule_ProvideLobbyBridgeFactoryFactory implements Factory<ILobbyBridgeFactory> {
    private final LobbyBridgeFactoryModule module;

    public LobbyBridgeFactoryModule_ProvideLobbyBridgeFactoryFactory(LobbyBridgeFactoryModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ILobbyBridgeFactory get() {
        // A module built with a null factory makes this throw NullPointerException, because
        // @Nonnull on the module constructor is only an annotation and is not enforced.
        return Preconditions.checkNotNull(this.module.provideLobbyBridgeFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ILobbyBridgeFactory> create(LobbyBridgeFactoryModule module) {
        return new LobbyBridgeFactoryModule_ProvideLobbyBridgeFactoryFactory(module);
    }
}
