/*
 * Assigns four dependencies onto a GameActivity's fields by reading each one from its own
 * Provider. The component creates one injector through create() and calls injectMembers() for each
 * activity. The static inject methods each set a single field from a given Provider.
 */
package com.evrivel.ue4;

import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;
  private final Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider;
  private final Provider<IBroadcastService> mBroadcastServiceProvider;

  public GameActivity_MembersInjector(
      Provider<IVFileManager> fileManagerProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider,
      Provider<IBroadcastService> mBroadcastServiceProvider) {
    // These asserts only run with JVM assertions enabled; otherwise a null provider is stored and
    // fails later inside injectMembers().
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert lobbyBridgeFactoryProvider != null;
    this.lobbyBridgeFactoryProvider = lobbyBridgeFactoryProvider;
    assert lazyLanguageServiceProvider != null;
    this.lazyLanguageServiceProvider = lazyLanguageServiceProvider;
    assert mBroadcastServiceProvider != null;
    this.mBroadcastServiceProvider = mBroadcastServiceProvider;
  }

  /**
   * Equivalent to the constructor; DaggerUE4GameComponent calls this with its four providers.
   */
  public static MembersInjector<GameActivity> create(
      Provider<IVFileManager> fileManagerProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider,
      Provider<IBroadcastService> mBroadcastServiceProvider) {
    return new GameActivity_MembersInjector(
        fileManagerProvider,
        lobbyBridgeFactoryProvider,
        lazyLanguageServiceProvider,
        mBroadcastServiceProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // Checked before any provider is read, so a null activity gets this message and no provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is invoked once per injection in this fixed order; a provider that throws leaves
    // the earlier fields already set and the later ones untouched.
    instance.fileManager = fileManagerProvider.get();
    instance.lobbyBridgeFactory = lobbyBridgeFactoryProvider.get();
    instance.lazyLanguageService = lazyLanguageServiceProvider.get();
    instance.mBroadcastService = mBroadcastServiceProvider.get();
  }

  /**
   * Unlike injectMembers(), there is no null check on instance: a null instance throws a plain
   * NullPointerException on the field write.
   */
  public static void injectFileManager(
      GameActivity instance, Provider<IVFileManager> fileManagerProvider) {
    instance.fileManager = fileManagerProvider.get();
  }

  public static void injectLobbyBridgeFactory(
      GameActivity instance, Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider) {
    instance.lobbyBridgeFactory = lobbyBridgeFactoryProvider.get();
  }

  public static void injectLazyLanguageService(
      GameActivity instance,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider) {
    // Stores the LazyStartable wrapper from the provider, not an ILanguageService itself.
    instance.lazyLanguageService = lazyLanguageServiceProvider.get();
  }

  public static void injectMBroadcastService(
      GameActivity instance, Provider<IBroadcastService> mBroadcastServiceProvider) {
    instance.mBroadcastService = mBroadcastServiceProvider.get();
  }
}
