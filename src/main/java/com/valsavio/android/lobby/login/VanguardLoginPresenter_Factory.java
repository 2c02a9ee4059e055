/*
 * Builds VanguardLoginPresenter for Dagger. It keeps a members injector and one Provider per
 * constructor argument. Each get() pulls a value from every provider, constructs a new presenter
 * with them, and runs the members injector on it. create is a static shorthand for the
 * constructor. The null checks are Java assertions, so they run only when assertions are enabled.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.web.IWebViewService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VanguardLoginPresenter_Factory implements Factory<VanguardLoginPresenter> {
  private final MembersInjector<VanguardLoginPresenter>
      vanguardLoginPresenterMembersInjector;
  private final Provider<DialogDelegate> dialogDelegateProvider;
  private final Provider<IWebViewService> webViewServiceProvider;
  private final Provider<IStartupCoordinator> startupCoordinatorProvider;
  private final Provider<IRouter> routerProvider;
  private final Provider<IConnectionService> connectionServiceProvider;
  private final Provider<LoginDelegate> loginDelegateProvider;

  public VanguardLoginPresenter_Factory(
      MembersInjector<VanguardLoginPresenter> vanguardLoginPresenterMembersInjector,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IWebViewService> webViewServiceProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<IRouter> routerProvider,
      Provider<IConnectionService> connectionServiceProvider,
      Provider<LoginDelegate> loginDelegateProvider) {
    // Like every assert here, this runs only when the JVM has assertions enabled.
    assert vanguardLoginPresenterMembersInjector != null;
    this.vanguardLoginPresenterMembersInjector = vanguardLoginPresenterMembersInjector;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert webViewServiceProvider != null;
    this.webViewServiceProvider = webViewServiceProvider;
    assert startupCoordinatorProvider != null;
    this.startupCoordinatorProvider = startupCoordinatorProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert loginDelegateProvider != null;
    this.loginDelegateProvider = loginDelegateProvider;
  }

  @Override
  public VanguardLoginPresenter get() {
    // Provider values are passed in the constructor's parameter order, and the injected presenter
    // is what get returns.
    return MembersInjectors.injectMembers(
        vanguardLoginPresenterMembersInjector,
        new VanguardLoginPresenter(
            dialogDelegateProvider.get(),
            webViewServiceProvider.get(),
            startupCoordinatorProvider.get(),
            routerProvider.get(),
            connectionServiceProvider.get(),
            loginDelegateProvider.get()));
  }

  /**
   * Same as calling the constructor directly; returns it typed as the Factory interface.
   */
  public static Factory<VanguardLoginPresenter> create(
      MembersInjector<VanguardLoginPresenter> vanguardLoginPresenterMembersInjector,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IWebViewService> webViewServiceProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<IRouter> routerProvider,
      Provider<IConnectionService> connectionServiceProvider,
      Provider<LoginDelegate> loginDelegateProvider) {
    return new VanguardLoginPresenter_Factory(
        vanguardLoginPresenterMembersInjector,
        dialogDelegateProvider,
        webViewServiceProvider,
        startupCoordinatorProvider,
        routerProvider,
        connectionServiceProvider,
        loginDelegateProvider);
  }
}
