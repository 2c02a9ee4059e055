/*
 * Disposable contract for turning a game's metadata into an Intent aimed at an activity in the
 * given package.
 */
package com.valsavio.android.games;

import android.content.Intent;

import com.valsavio.android.IDisposable;

import javax.annotation.Nonnull;

public interface IGameLauncher extends IDisposable {

    Intent buildLaunchIntent(@Nonnull String packageName, @Nonnull IGameInfo game);
}
