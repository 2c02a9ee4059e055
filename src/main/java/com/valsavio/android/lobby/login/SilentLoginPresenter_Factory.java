/*
 * Builds SilentLoginPresenter instances for Dagger. It keeps one provider per constructor argument
 * plus a members injector. Each get takes a value from every provider, constructs the presenter
 * and then applies the members injector. create is a static shorthand for the constructor.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.ISessionService;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.routing.IRouter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SilentLoginPresenter_Factory implements Factory<SilentLoginPresenter> {
  /**
   * Runs on each new presenter after the constructor, so injected members are set after
   * construction.
   */
  private final MembersInjector<SilentLoginPresenter> silentLoginPresenterMembersInjector;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<ISessionService> sessionServiceProvider;

  private final Provider<LoginDelegate> loginDelegateProvider;

  private final Provider<IStartupCoordinator> startupCoordinatorProvider;

  private final Provider<IRouter> routerProvider;

  /**
   * Null checks are asserts, active only when assertions are enabled at runtime.
   */
  public SilentLoginPresenter_Factory(
      MembersInjector<SilentLoginPresenter> silentLoginPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ISessionService> sessionServiceProvider,
      Provider<LoginDelegate> loginDelegateProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<IRouter> routerProvider) {
    assert silentLoginPresenterMembersInjector != null;
    this.silentLoginPresenterMembersInjector = silentLoginPresenterMembersInjector;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert loginDelegateProvider != null;
    this.loginDelegateProvider = loginDelegateProvider;
    assert startupCoordinatorProvider != null;
    this.startupCoordinatorProvider = startupCoordinatorProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  /**
   * Each call returns a new presenter. The arguments are read from the providers in the
   * constructor's parameter order, and their sharing depends on each provider's scope.
   */
  @Override
  public SilentLoginPresenter get() {
    return MembersInjectors.injectMembers(
        silentLoginPresenterMembersInjector,
        new SilentLoginPresenter(
            sessionModelProvider.get(),
            sessionServiceProvider.get(),
            loginDelegateProvider.get(),
            startupCoordinatorProvider.get(),
            routerProvider.get()));
  }

  /**
   * Static factory method that forwards its arguments unchanged to the constructor.
   */
  public static Factory<SilentLoginPresenter> create(
      MembersInjector<SilentLoginPresenter> silentLoginPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ISessionService> sessionServiceProvider,
      Provider<LoginDelegate> loginDelegateProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<IRouter> routerProvider) {
    return new SilentLoginPresenter_Factory(
        silentLoginPresenterMembersInjector,
        sessionModelProvider,
        sessionServiceProvider,
        loginDelegateProvider,
        startupCoordinatorProvider,
        routerProvider);
  }
}
