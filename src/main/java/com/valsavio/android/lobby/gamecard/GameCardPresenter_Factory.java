/*
 * Builds GameCardPresenter instances for Dagger. get() calls each of seven providers once, in the
 * order of the presenter's constructor parameters. It builds the presenter with those values and
 * then runs the members injector on it before returning it. create is a static entry point that
 * only wraps the constructor.
 */
package com.valsavio.android.lobby.gamecard;

import com.valsavio.android.beam.GameDownloadManager;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameCardPresenter_Factory implements Factory<GameCardPresenter> {
  private final MembersInjector<GameCardPresenter> gameCardPresenterMembersInjector;
  private final Provider<IRouter> routerProvider;
  private final Provider<IGameRegistry> gameRegistryProvider;
  private final Provider<GameDownloadManager> gameDownloadManagerProvider;
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<DialogDelegate> dialogDelegateProvider;
  private final Provider<IConnectionService> connectionServiceProvider;
  private final Provider<INetworkService> networkServiceProvider;

  public GameCardPresenter_Factory(
      MembersInjector<GameCardPresenter> gameCardPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<GameDownloadManager> gameDownloadManagerProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IConnectionService> connectionServiceProvider,
      Provider<INetworkService> networkServiceProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null is stored and
    // fails later, in get().
    assert gameCardPresenterMembersInjector != null;
    this.gameCardPresenterMembersInjector = gameCardPresenterMembersInjector;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert gameDownloadManagerProvider != null;
    this.gameDownloadManagerProvider = gameDownloadManagerProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  /**
   * Every call builds a new presenter and fetches fresh values from each provider, so presenters
   * share collaborators only if the providers return shared instances.
   */
  @Override
  public GameCardPresenter get() {
    // Member injection runs after construction, so injected members are set only once the
    // constructor has stored its arguments.
    return MembersInjectors.injectMembers(
        gameCardPresenterMembersInjector,
        new GameCardPresenter(
            routerProvider.get(),
            gameRegistryProvider.get(),
            gameDownloadManagerProvider.get(),
            fileManagerProvider.get(),
            dialogDelegateProvider.get(),
            connectionServiceProvider.get(),
            networkServiceProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor, in the same order.
   */
  public static Factory<GameCardPresenter> create(
      MembersInjector<GameCardPresenter> gameCardPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<GameDownloadManager> gameDownloadManagerProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IConnectionService> connectionServiceProvider,
      Provider<INetworkService> networkServiceProvider) {
    return new GameCardPresenter_Factory(
        gameCardPresenterMembersInjector,
        routerProvider,
        gameRegistryProvider,
        gameDownloadManagerProvider,
        fileManagerProvider,
        dialogDelegateProvider,
        connectionServiceProvider,
        networkServiceProvider);
  }
}
