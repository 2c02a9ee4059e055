/*
 * DialogDelegate_Factory is a Dagger factory: each get call builds a new DialogDelegate from the
 * current values of the activity and dialog service providers.
 */
package com.valsavio.android.lobby.dialogs;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogDelegate_Factory implements Factory<DialogDelegate> {
  private final Provider<Activity> activityProvider;

  private final Provider<SystemDialogService> dialogServiceProvider;

  public DialogDelegate_Factory(
      Provider<Activity> activityProvider, Provider<SystemDialogService> dialogServiceProvider) {
    // These null checks run only when Java assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dialogServiceProvider != null;
    this.dialogServiceProvider = dialogServiceProvider;
  }

  @Override
  public DialogDelegate get() {
    return new DialogDelegate(activityProvider.get(), dialogServiceProvider.get());
  }

  public static Factory<DialogDelegate> create(
      Provider<Activity> activityProvider, Provider<SystemDialogService> dialogServiceProvider) {
    return new DialogDelegate_Factory(activityProvider, dialogServiceProvider);
  }
}
