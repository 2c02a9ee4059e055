/*
 * Builds a GameIconHelper for the dependency graph. get() resolves the application and the file
 * manager from their providers on every call. The ticker provider is passed through unresolved, so
 * the helper can request a new ticker for each progressive icon. create is a static shortcut for
 * the constructor.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.app.Application;

import com.valsavio.android.lobby.jackpots.JackpotTickerUpdateHelper;
import com.valsavio.android.vfs.IVFileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameIconHelper_Factory implements Factory<GameIconHelper> {
  private final Provider<Application> applicationProvider;

  private final Provider<IVFileManager> fileManagerProvider;

  private final Provider<JackpotTickerUpdateHelper> tickerHelperProvider;

  public GameIconHelper_Factory(
      Provider<Application> applicationProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<JackpotTickerUpdateHelper> tickerHelperProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // as it is.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert tickerHelperProvider != null;
    this.tickerHelperProvider = tickerHelperProvider;
  }

  @Override
  public GameIconHelper get() {
    // This factory keeps no instance, so every get() call builds a new helper.
    return new GameIconHelper(
        applicationProvider.get(), fileManagerProvider.get(), tickerHelperProvider);
  }

  public static Factory<GameIconHelper> create(
      Provider<Application> applicationProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<JackpotTickerUpdateHelper> tickerHelperProvider) {
    return new GameIconHelper_Factory(
        applicationProvider, fileManagerProvider, tickerHelperProvider);
  }
}
