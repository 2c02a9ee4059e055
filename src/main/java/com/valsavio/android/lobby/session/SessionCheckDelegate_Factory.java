/*
 * Creates a new SessionCheckDelegate on each get() call for Dagger. Each call draws a fresh
 * session service and dialog delegate from the two providers stored at construction.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.lobby.dialogs.DialogDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCheckDelegate_Factory
    implements Factory<SessionCheckDelegate> {
  private final Provider<ISessionService> sessionServiceProvider;
  private final Provider<DialogDelegate> dialogDelegateProvider;

  public SessionCheckDelegate_Factory(
      Provider<ISessionService> sessionServiceProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    // These asserts only run when Java assertions are enabled. Without them, a null provider is
    // stored silently and only fails when get() dereferences it.
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
  }

  @Override
  public SessionCheckDelegate get() {
    return new SessionCheckDelegate(
        sessionServiceProvider.get(), dialogDelegateProvider.get());
  }

  public static Factory<SessionCheckDelegate> create(
      Provider<ISessionService> sessionServiceProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    return new SessionCheckDelegate_Factory(sessionServiceProvider, dialogDelegateProvider);
  }
}
