/*
 * Builds a `RealLoginPresenter` through the dependency-injection `Factory` contract. The four
 * providers supply the constructor arguments: session model, router, startup coordinator and login
 * delegate. The members injector then fills any injectable members of the new instance. Each
 * `get()` call creates a new presenter from fresh provider lookups.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.routing.IRouter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RealLoginPresenter_Factory implements Factory<RealLoginPresenter> {
  private final MembersInjector<RealLoginPresenter> realLoginPresenterMembersInjector;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<IRouter> routerProvider;
  private final Provider<IStartupCoordinator> startupCoordinatorProvider;
  private final Provider<LoginDelegate> loginDelegateProvider;

  public RealLoginPresenter_Factory(
      MembersInjector<RealLoginPresenter> realLoginPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IRouter> routerProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<LoginDelegate> loginDelegateProvider) {
    // These null checks only run when JVM assertions are enabled.
    assert realLoginPresenterMembersInjector != null;
    this.realLoginPresenterMembersInjector = realLoginPresenterMembersInjector;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert startupCoordinatorProvider != null;
    this.startupCoordinatorProvider = startupCoordinatorProvider;
    assert loginDelegateProvider != null;
    this.loginDelegateProvider = loginDelegateProvider;
  }

  @Override
  public RealLoginPresenter get() {
    // The argument order must match the `RealLoginPresenter` constructor: session model, router,
    // startup coordinator, login delegate.
    return MembersInjectors.injectMembers(
        realLoginPresenterMembersInjector,
        new RealLoginPresenter(
            sessionModelProvider.get(),
            routerProvider.get(),
            startupCoordinatorProvider.get(),
            loginDelegateProvider.get()));
  }

  /**
   * Static entry point that wraps the five dependencies in a new factory.
   */
  public static Factory<RealLoginPresenter> create(
      MembersInjector<RealLoginPresenter> realLoginPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IRouter> routerProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<LoginDelegate> loginDelegateProvider) {
    return new RealLoginPresenter_Factory(realLoginPresenterMembersInjector, sessionModelProvider, routerProvider, startupCoordinatorProvider, loginDelegateProvider);
  }
}
