/*
 * Creates a new StartupRouter on each get, passing the activity supplied by the provider; create
 * wraps the constructor.
 */
package com.valsavio.android.lobby.startup;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupRouter_Factory implements Factory<StartupRouter> {
  private final Provider<Activity> activityProvider;

  public StartupRouter_Factory(Provider<Activity> activityProvider) {
    // Checked only when assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public StartupRouter get() {
    return new StartupRouter(activityProvider.get());
  }

  public static Factory<StartupRouter> create(Provider<Activity> activityProvider) {
    return new StartupRouter_Factory(activityProvider);
  }
}
