/*
 * Dagger factory that builds a new GameCardAssetProvider on each get call, pulling the file
 * manager from its provider each time.
 */
package com.valsavio.android.games.gamecards;

import com.valsavio.android.vfs.IVFileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameCardAssetProvider_Factory implements Factory<GameCardAssetProvider> {
  private final Provider<IVFileManager> fileManagerProvider;

  public GameCardAssetProvider_Factory(Provider<IVFileManager> fileManagerProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is accepted and
    // get throws NullPointerException later.
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public GameCardAssetProvider get() {  
    // No caching: each call yields a separate provider with its own empty map.
    return new GameCardAssetProvider(fileManagerProvider.get());
  }

  public static Factory<GameCardAssetProvider> create(Provider<IVFileManager> fileManagerProvider) {  
    return new GameCardAssetProvider_Factory(fileManagerProvider);
  }
}
