/*
 * Dagger factory for RoutingAnimationDelegate. Each get call resolves the current Activity from
 * the held provider and passes it to a new delegate, while create wraps a given provider in a new
 * factory.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutingAnimationDelegate_Factory implements Factory<RoutingAnimationDelegate> {
  private final Provider<Activity> activityProvider;

  public RoutingAnimationDelegate_Factory(Provider<Activity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RoutingAnimationDelegate get() {
    return new RoutingAnimationDelegate(activityProvider.get());
  }

  public static Factory<RoutingAnimationDelegate> create(Provider<Activity> activityProvider) {
    return new RoutingAnimationDelegate_Factory(activityProvider);
  }
}
