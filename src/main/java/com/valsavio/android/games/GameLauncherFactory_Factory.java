/*
 * Dagger factory shared as the single INSTANCE. Each get still returns a new GameLauncherFactory
 * with an empty map.
 */
package com.valsavio.android.games;

import dagger.internal.Factory;

public enum GameLauncherFactory_Factory implements Factory<GameLauncherFactory> {
  INSTANCE;

  @Override
  public GameLauncherFactory get() {  
    return new GameLauncherFactory();
  }

  public static Factory<GameLauncherFactory> create() {  
    return INSTANCE;
  }
}
