/*
 * Dagger factory for LobbyBridgeFactory, held as a single enum constant; each get() returns a new
 * LobbyBridgeFactory and create returns that constant.
 */
package com.valsavio.android.lobby.games;

import dagger.internal.Factory;

public enum LobbyBridgeFactory_Factory implements Factory<LobbyBridgeFactory> {
  INSTANCE;

  @Override
  public LobbyBridgeFactory get() {
    return new LobbyBridgeFactory();
  }

  public static Factory<LobbyBridgeFactory> create() {
    return LobbyBridgeFactory_Factory.INSTANCE;
  }
}
