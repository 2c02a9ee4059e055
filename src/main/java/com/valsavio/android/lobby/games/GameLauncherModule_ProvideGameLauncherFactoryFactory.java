/*
 * Dagger factory that wraps GameLauncherModule.provideGameLauncherFactory as a
 * Factory<IGameLauncherFactory>. It holds the module and five providers. get() resolves the base
 * GameLauncherFactory from its provider, passes the four launcher providers through unchanged,
 * then rejects a null result. create is a static shortcut for the constructor.
 */
package com.valsavio.android.lobby.games;

import com.valsavio.android.games.GameLauncherFactory;
import com.valsavio.android.games.HtmlGameLauncher;
import com.valsavio.android.games.IGameLauncherFactory;
import com.valsavio.android.games.NwjcGameLauncher;
import com.valsavio.android.games.UE4GameLauncher;
import com.valsavio.android.gdx.NativeGameLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameLauncherModule_ProvideGameLauncherFactoryFactory
    implements Factory<IGameLauncherFactory> {
  /**
   * The module whose method does the registering; each get() calls it again.
   */
  private final GameLauncherModule module;

  private final Provider<GameLauncherFactory> gameLauncherFactoryProvider;

  private final Provider<NativeGameLauncher> nativeGameLauncherProvider;

  private final Provider<HtmlGameLauncher> htmlGameLauncherProvider;

  private final Provider<NwjcGameLauncher> nwjcGameLauncherProvider;

  private final Provider<UE4GameLauncher> ue4GameLauncherProvider;

  public GameLauncherModule_ProvideGameLauncherFactoryFactory(
      GameLauncherModule module,
      Provider<GameLauncherFactory> gameLauncherFactoryProvider,
      Provider<NativeGameLauncher> nativeGameLauncherProvider,
      Provider<HtmlGameLauncher> htmlGameLauncherProvider,
      Provider<NwjcGameLauncher> nwjcGameLauncherProvider,
      Provider<UE4GameLauncher> ue4GameLauncherProvider) {
    // Each assert checks one argument for null, and these checks run only when the JVM has
    // assertions enabled.
    assert module != null;
    this.module = module;
    assert gameLauncherFactoryProvider != null;
    this.gameLauncherFactoryProvider = gameLauncherFactoryProvider;
    assert nativeGameLauncherProvider != null;
    this.nativeGameLauncherProvider = nativeGameLauncherProvider;
    assert htmlGameLauncherProvider != null;
    this.htmlGameLauncherProvider = htmlGameLauncherProvider;
    assert nwjcGameLauncherProvider != null;
    this.nwjcGameLauncherProvider = nwjcGameLauncherProvider;
    assert ue4GameLauncherProvider != null;
    this.ue4GameLauncherProvider = ue4GameLauncherProvider;
  }

  @Override
  public IGameLauncherFactory get() {
    // Only the base factory is resolved with get(); the launcher providers are handed over as
    // providers, so the module can register them without building any launcher. A null from the
    // module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGameLauncherFactory(
            gameLauncherFactoryProvider.get(),
            nativeGameLauncherProvider,
            htmlGameLauncherProvider,
            nwjcGameLauncherProvider,
            ue4GameLauncherProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, with the result typed as the Factory interface.
   */
  public static Factory<IGameLauncherFactory> create(
      GameLauncherModule module,
      Provider<GameLauncherFactory> gameLauncherFactoryProvider,
      Provider<NativeGameLauncher> nativeGameLauncherProvider,
      Provider<HtmlGameLauncher> htmlGameLauncherProvider,
      Provider<NwjcGameLauncher> nwjcGameLauncherProvider,
      Provider<UE4GameLauncher> ue4GameLauncherProvider) {
    return new GameLauncherModule_ProvideGameLauncherFactoryFactory(
        module,
        gameLauncherFactoryProvider,
        nativeGameLauncherProvider,
        htmlGameLauncherProvider,
        nwjcGameLauncherProvider,
        ue4GameLauncherProvider);
  }
}
