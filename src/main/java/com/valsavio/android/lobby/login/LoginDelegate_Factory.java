/*
 * Dagger factory that builds a LoginDelegate from three providers. Each get() call fetches a value
 * from every provider and constructs a new delegate, whose constructor also starts the connection
 * and session services. The static create method builds the same factory as the constructor.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.lobby.session.ISessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginDelegate_Factory implements Factory<LoginDelegate> {

  private final Provider<IConnectionService> connectionServiceProvider;

  private final Provider<ISessionService> sessionServiceProvider;

  private final Provider<LoginDialogsHelper> dialogsHelperProvider;

  public LoginDelegate_Factory(Provider<IConnectionService> connectionServiceProvider,
      Provider<ISessionService> sessionServiceProvider,
      Provider<LoginDialogsHelper> dialogsHelperProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, in get().
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert dialogsHelperProvider != null;
    this.dialogsHelperProvider = dialogsHelperProvider;
  }

  @Override
  public LoginDelegate get() {
    return new LoginDelegate(
        connectionServiceProvider.get(), sessionServiceProvider.get(), dialogsHelperProvider.get());
  }

  public static Factory<LoginDelegate> create(
      Provider<IConnectionService> connectionServiceProvider,
      Provider<ISessionService> sessionServiceProvider,
      Provider<LoginDialogsHelper> dialogsHelperProvider) {
    return new LoginDelegate_Factory(
        connectionServiceProvider, sessionServiceProvider, dialogsHelperProvider);
  }
}
