/*
 * Binds ILobbyBridgeFactory by taking a LobbyBridgeFactory from its provider and passing it to
 * TemplateModule.providesLobbyBridgeFactory. On each call, get() runs the provider first, then the
 * module method, then the non-null check, in that order. Between calls it keeps nothing beyond the
 * module and provider given at construction.
 */
package com.valsavio.android.di;

import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.lobby.games.LobbyBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplateModule_ProvidesLobbyBridgeFactoryFactory
    implements Factory<ILobbyBridgeFactory> {
  private final TemplateModule module;

  private final Provider<LobbyBridgeFactory> lobbyBridgeFactoryProvider;

  public TemplateModule_ProvidesLobbyBridgeFactoryFactory(
      TemplateModule module,
      Provider<LobbyBridgeFactory> lobbyBridgeFactoryProvider) {
    // Active only under assertions; with them off, nulls are accepted here and fail at get().
    assert module != null;
    this.module = module;
    assert lobbyBridgeFactoryProvider != null;
    this.lobbyBridgeFactoryProvider = lobbyBridgeFactoryProvider;
  }

  @Override
  public ILobbyBridgeFactory get() {
    return Preconditions.checkNotNull(
        module.providesLobbyBridgeFactory(lobbyBridgeFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILobbyBridgeFactory> create(
      TemplateModule module,
      Provider<LobbyBridgeFactory> lobbyBridgeFactoryProvider) {
    return new TemplateModule_ProvidesLobbyBridgeFactoryFactory(
        module, lobbyBridgeFactoryProvider);
  }
}
