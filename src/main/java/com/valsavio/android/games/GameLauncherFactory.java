/*
 * Keeps a map from GameType to a launcher provider. register fills the map, and create looks up
 * the game's type and asks that provider for a launcher. dispose empties the map, so every later
 * create returns null until types are registered again.
 */
package com.valsavio.android.games;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;

public class GameLauncherFactory implements IDisposable, IGameLauncherFactory {

    private final HashMap<GameType, Provider<? extends IGameLauncher>> mGameLauncherMap;

    @Inject
    public GameLauncherFactory() {
        mGameLauncherMap = new HashMap<>();
    }

    @Override
    public IGameLauncher create(@Nonnull IGameInfo game) {
        Guard.againstNull(game, "game");

        // find a game launcher provider that can create the appropriate game launcher
        Provider<? extends IGameLauncher> gameLauncherProvider = mGameLauncherMap.get(game.getGameType());

        // create the appropriate game launcher
        return (null != gameLauncherProvider)
                ? gameLauncherProvider.get()
                : null;
    }

    @Override
    public void dispose() {
        mGameLauncherMap.clear();
    }

    public void register(@Nonnull GameType gameType, @Nonnull Provider<? extends IGameLauncher> gameLauncherProvider) {
        Guard.againstNull(gameType, "gameType");
        Guard.againstNull(gameLauncherProvider, "gameLauncherProvider");

        // Registering the same type again replaces the earlier provider.
        mGameLauncherMap.put(gameType, gameLauncherProvider);
    }

}
