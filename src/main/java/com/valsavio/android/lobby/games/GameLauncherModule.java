/*
 * Supplies the IGameLauncherFactory by registering one launcher provider per game type on an
 * injected GameLauncherFactory and returning that same object. Providers are passed rather than
 * launchers, so this method itself creates no launcher.
 */
package com.valsavio.android.lobby.games;

import com.valsavio.android.games.GameLauncherFactory;
import com.valsavio.android.games.GameType;
import com.valsavio.android.games.HtmlGameLauncher;
import com.valsavio.android.games.IGameLauncherFactory;
import com.valsavio.android.games.NwjcGameLauncher;
import com.valsavio.android.games.UE4GameLauncher;
import com.valsavio.android.gdx.NativeGameLauncher;

import javax.inject.Provider;
import javax.inject.Singleton;

public class GameLauncherModule
{

  @Singleton
  public IGameLauncherFactory provideGameLauncherFactory( GameLauncherFactory gameLauncherFactory,
                                                          Provider<NativeGameLauncher> nativeGameLauncherProvider,
                                                          Provider<HtmlGameLauncher> htmlGameLauncherProvider,
                                                          Provider<NwjcGameLauncher> nwjcGameLauncherProvider,
                                                          Provider<UE4GameLauncher> ue4GameLauncherProvider )
  {
    // LIBGDX is mapped to NativeGameLauncher, and the other three types to the launcher classes
    // that carry their names.
    gameLauncherFactory.register( GameType.LIBGDX, nativeGameLauncherProvider );
    gameLauncherFactory.register( GameType.HTML, htmlGameLauncherProvider );
    gameLauncherFactory.register( GameType.NWJC, nwjcGameLauncherProvider );
    gameLauncherFactory.register( GameType.UE4, ue4GameLauncherProvider );
    return gameLauncherFactory;
  }
}
