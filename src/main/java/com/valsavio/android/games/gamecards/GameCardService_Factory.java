/*
 * Builds GameCardService instances for dependency injection. The constructor stores one members
 * injector and four providers. Each get() call pulls a value from every provider, passes them to
 * the GameCardService constructor in a fixed order, then runs the members injector on the new
 * object before returning it. The static create method only forwards to the constructor, so both
 * ways of building the factory give the same result.
 */
package com.valsavio.android.games.gamecards;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameCardService_Factory implements Factory<GameCardService> {

  /**
   * Applied after the constructor has run, so any field or method injection on GameCardService
   * sees the constructor arguments already in place.
   */
  private final MembersInjector<GameCardService> gameCardServiceMembersInjector;

  private final Provider<IGameRegistry> gameRegistryProvider;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<GameCardAssetProvider> gameCardAssetProvider;
  private final Provider<IVFileManager> fileManagerProvider;

  public GameCardService_Factory(
      MembersInjector<GameCardService> gameCardServiceMembersInjector,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<GameCardAssetProvider> gameCardAssetProvider,
      Provider<IVFileManager> fileManagerProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside get().
    assert gameCardServiceMembersInjector != null;
    this.gameCardServiceMembersInjector = gameCardServiceMembersInjector;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert gameCardAssetProvider != null;
    this.gameCardAssetProvider = gameCardAssetProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public GameCardService get() {
    // Nothing is cached here, so each call yields a distinct GameCardService unless something
    // around this factory caches it.
    return MembersInjectors.injectMembers(
        gameCardServiceMembersInjector,
        new GameCardService(
            gameRegistryProvider.get(),
            loginManagerProvider.get(),
            gameCardAssetProvider.get(),
            fileManagerProvider.get()));
  }

  public static Factory<GameCardService> create(
      MembersInjector<GameCardService> gameCardServiceMembersInjector,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<GameCardAssetProvider> gameCardAssetProvider,
      Provider<IVFileManager> fileManagerProvider) {
    return new GameCardService_Factory(
        gameCardServiceMembersInjector,
        gameRegistryProvider,
        loginManagerProvider,
        gameCardAssetProvider,
        fileManagerProvider);
  }
}
