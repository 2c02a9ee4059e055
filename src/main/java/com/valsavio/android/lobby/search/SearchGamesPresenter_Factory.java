/*
 * Dagger factory for SearchGamesPresenter that holds a members injector and one provider per
 * constructor argument. Each get call resolves seven of the providers, builds the presenter and
 * then runs member injection on it. create is the static entry point that wraps the same arguments
 * in a new factory.
 */
package com.valsavio.android.lobby.search;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.gamebrowser.GameCategoryGridAdapter;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.routing.IRouter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchGamesPresenter_Factory implements Factory<SearchGamesPresenter> {
  /**
   * Applied after construction in get, so any injected fields or methods of the presenter or its
   * superclasses are filled in before the instance is returned.
   */
  private final MembersInjector<SearchGamesPresenter> searchGamesPresenterMembersInjector;

  private final Provider<IRouter> routerProvider;

  private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;

  private final Provider<IStartupCoordinator> startupCoordinatorProvider;

  private final Provider<DialogDelegate> dialogDelegateProvider;

  private final Provider<IGameRegistry> gameRegistryProvider;

  private final Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;

  /**
   * Unlike the other providers, this one is passed to the presenter unresolved to match its
   * Provider<GameCategoryGridAdapter> parameter, so adapters are created only when the presenter
   * calls get on it.
   */
  private final Provider<GameCategoryGridAdapter> adapterProvider;

  private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;

  public SearchGamesPresenter_Factory(
      MembersInjector<SearchGamesPresenter> searchGamesPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<GameCategoryGridAdapter> adapterProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
    // Each null check comes before its assignment, and with assertions disabled a null argument is
    // stored without error.
    assert searchGamesPresenterMembersInjector != null;
    this.searchGamesPresenterMembersInjector = searchGamesPresenterMembersInjector;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert sessionReminderDelegateProvider != null;
    this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
    assert startupCoordinatorProvider != null;
    this.startupCoordinatorProvider = startupCoordinatorProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert routingAnimationDelegateProvider != null;
    this.routingAnimationDelegateProvider = routingAnimationDelegateProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert virtualPitBossDelegateProvider != null;
    this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
  }

  @Override
  public SearchGamesPresenter get() {
    // Argument order must match the presenter constructor: router, session reminder, startup
    // coordinator, dialogs, registry, animation, adapter provider, pit boss delegate. Each get
    // call resolves values from the providers again, and their scoping decides whether instances
    // are shared.
    SearchGamesPresenter instance =
        new SearchGamesPresenter(
            routerProvider.get(),
            sessionReminderDelegateProvider.get(),
            startupCoordinatorProvider.get(),
            dialogDelegateProvider.get(),
            gameRegistryProvider.get(),
            routingAnimationDelegateProvider.get(),
            adapterProvider,
            virtualPitBossDelegateProvider.get());
    // injectMembers runs the injector on the instance and returns it, so the caller receives the
    // fully injected presenter.
    return MembersInjectors.injectMembers(searchGamesPresenterMembersInjector, instance);
  }

  /**
   * Takes arguments in the same order as the constructor and returns them wrapped in a new
   * factory.
   */
  public static Factory<SearchGamesPresenter> create(
      MembersInjector<SearchGamesPresenter> searchGamesPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<GameCategoryGridAdapter> adapterProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
    return new SearchGamesPresenter_Factory(
        searchGamesPresenterMembersInjector,
        routerProvider,
        sessionReminderDelegateProvider,
        startupCoordinatorProvider,
        dialogDelegateProvider,
        gameRegistryProvider,
        routingAnimationDelegateProvider,
        adapterProvider,
        virtualPitBossDelegateProvider);
  }
}
