/*
 * Dagger factory that resolves a TemplateLobbyBridge from its provider and hands it to
 * LobbyBridgeModule.provideLobbyBridge, so callers asking for IAndroidLobbyBridge get that object.
 */
package com.valsavio.android.lobby.games;

import com.valsavio.android.games.IAndroidLobbyBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LobbyBridgeModule_ProvideLobbyBridgeFactory
    implements Factory<IAndroidLobbyBridge> {
  private final LobbyBridgeModule module;

  private final Provider<TemplateLobbyBridge> lobbyBridgeProvider;

  public LobbyBridgeModule_ProvideLobbyBridgeFactory(
      LobbyBridgeModule module, Provider<TemplateLobbyBridge> lobbyBridgeProvider) {
    assert module != null;
    this.module = module;
    assert lobbyBridgeProvider != null;
    this.lobbyBridgeProvider = lobbyBridgeProvider;
  }

  @Override
  public IAndroidLobbyBridge get() {
    // Each get() asks the provider again, so whether the same bridge comes back depends on that
    // provider and not on this class; a null result throws.
    return Preconditions.checkNotNull(
        module.provideLobbyBridge(lobbyBridgeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAndroidLobbyBridge> create(
      LobbyBridgeModule module, Provider<TemplateLobbyBridge> lobbyBridgeProvider) {
    return new LobbyBridgeModule_ProvideLobbyBridgeFactory(module, lobbyBridgeProvider);
  }
}
