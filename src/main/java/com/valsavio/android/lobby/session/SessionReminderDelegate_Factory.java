/*
 * Creates a new SessionReminderDelegate on each get() call, drawing the reminder broadcaster,
 * logout delegate and dialog delegate from their providers. Each call therefore builds a new
 * object, which sets up new broadcaster subscriptions in its constructor.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.login.ISessionReminderBroadcaster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionReminderDelegate_Factory
    implements Factory<SessionReminderDelegate> {
  private final Provider<ISessionReminderBroadcaster>
      sessionRemindersBroadcasterProvider;
  private final Provider<LogoutDelegate> logoutDelegateProvider;
  private final Provider<DialogDelegate> dialogDelegateProvider;

  public SessionReminderDelegate_Factory(
      Provider<ISessionReminderBroadcaster> sessionRemindersBroadcasterProvider,
      Provider<LogoutDelegate> logoutDelegateProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    // These null checks only run when Java assertions are enabled. Otherwise a null provider is
    // kept and fails on the first get().
    assert sessionRemindersBroadcasterProvider != null;
    this.sessionRemindersBroadcasterProvider = sessionRemindersBroadcasterProvider;
    assert logoutDelegateProvider != null;
    this.logoutDelegateProvider = logoutDelegateProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
  }

  @Override
  public SessionReminderDelegate get() {
    // Providers are called in constructor argument order, so any side effects of obtaining the
    // broadcaster happen before the two delegates are built.
    return new SessionReminderDelegate(
        sessionRemindersBroadcasterProvider.get(),
        logoutDelegateProvider.get(),
        dialogDelegateProvider.get());
  }

  public static Factory<SessionReminderDelegate> create(
      Provider<ISessionReminderBroadcaster> sessionRemindersBroadcasterProvider,
      Provider<LogoutDelegate> logoutDelegateProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    return new SessionReminderDelegate_Factory(
        sessionRemindersBroadcasterProvider,
        logoutDelegateProvider,
        dialogDelegateProvider);
  }
}
