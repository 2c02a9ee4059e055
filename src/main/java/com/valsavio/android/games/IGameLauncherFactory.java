/*
 * Returns a launcher to use for the given game.
 */
package com.valsavio.android.games;

import javax.annotation.Nonnull;

public interface IGameLauncherFactory {

    IGameLauncher create(@Nonnull IGameInfo game);
}
