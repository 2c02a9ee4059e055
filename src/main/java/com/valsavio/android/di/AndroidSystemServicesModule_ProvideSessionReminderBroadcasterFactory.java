/*
 * Dagger factory that turns a SessionReminderBroadcaster from its provider into the
 * ISessionReminderBroadcaster binding by passing it through the module. The factory stores only
 * the module and the provider, so each get call asks the provider again.
 */
package com.valsavio.android.di;

import com.valsavio.android.login.ISessionReminderBroadcaster;
import com.valsavio.android.login.SessionReminderBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidSystemServicesModule_ProvideSessionReminderBroadcasterFactory implements Factory<ISessionReminderBroadcaster> {
  private final AndroidSystemServicesModule module;
  private final Provider<SessionReminderBroadcaster> reminderBroadcasterProvider;

  /**
   * Both arguments are checked with assert, which does nothing unless assertions are enabled at
   * run time.
   */
  public AndroidSystemServicesModule_ProvideSessionReminderBroadcasterFactory(AndroidSystemServicesModule module, Provider<SessionReminderBroadcaster> reminderBroadcasterProvider) {
    assert module != null;
    this.module = module;
    assert reminderBroadcasterProvider != null;
    this.reminderBroadcasterProvider = reminderBroadcasterProvider;
  }

  @Override
  public ISessionReminderBroadcaster get() {
    // A null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSessionReminderBroadcaster(reminderBroadcasterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISessionReminderBroadcaster> create(AndroidSystemServicesModule module, Provider<SessionReminderBroadcaster> reminderBroadcasterProvider) {
    return new AndroidSystemServicesModule_ProvideSessionReminderBroadcasterFactory(module, reminderBroadcasterProvider);
  }
}
