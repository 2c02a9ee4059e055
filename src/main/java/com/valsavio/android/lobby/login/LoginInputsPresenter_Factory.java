/*
 * Builds a `LoginInputsPresenter` through the dependency-injection `Factory` contract. The two
 * providers supply the constructor arguments, and the members injector then fills any injectable
 * members. Each `get()` call asks both providers again and returns a new presenter. The static
 * `create` method is the entry point that wires the three dependencies together.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.login.ILoginManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginInputsPresenter_Factory implements Factory<LoginInputsPresenter> {
  private final MembersInjector<LoginInputsPresenter> loginInputsPresenterMembersInjector;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<ILoginManager> loginManagerProvider;

  public LoginInputsPresenter_Factory(
      MembersInjector<LoginInputsPresenter> loginInputsPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ILoginManager> loginManagerProvider) {
    // These `assert` statements only run when JVM assertions are enabled. Otherwise a null
    // dependency is stored without a check.
    assert loginInputsPresenterMembersInjector != null;
    this.loginInputsPresenterMembersInjector = loginInputsPresenterMembersInjector;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public LoginInputsPresenter get() {
    // The presenter is fully built by its constructor first; member injection then runs on that
    // instance, and the injected instance is returned.
    return MembersInjectors.injectMembers(
        loginInputsPresenterMembersInjector,
        new LoginInputsPresenter(sessionModelProvider.get(), loginManagerProvider.get()));
  }

  public static Factory<LoginInputsPresenter> create(
      MembersInjector<LoginInputsPresenter> loginInputsPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ILoginManager> loginManagerProvider) {
    return new LoginInputsPresenter_Factory(loginInputsPresenterMembersInjector, sessionModelProvider, loginManagerProvider);
  }
}
