/*
 * Dagger factory that creates a DeepLinkRouter on each get call from the current values of three
 * providers, then runs members injection on the new instance. The asserts check the constructor
 * arguments for null only when Java assertions are enabled. create is the static entry point that
 * passes the same four dependencies to the constructor.
 */
package com.valsavio.android.routing;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeepLinkRouter_Factory implements Factory<DeepLinkRouter> {
  private final MembersInjector<DeepLinkRouter> deepLinkRouterMembersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<IRouter> routerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public DeepLinkRouter_Factory(
      MembersInjector<DeepLinkRouter> deepLinkRouterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<IRouter> routerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    assert deepLinkRouterMembersInjector != null;
    this.deepLinkRouterMembersInjector = deepLinkRouterMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override
  public DeepLinkRouter get() {
    // Constructor injection happens first and members injection second, so injected members see a
    // fully constructed router. The providers are asked again on every call, so whether instances
    // are shared depends on their scoping.
    return MembersInjectors.injectMembers(
        deepLinkRouterMembersInjector,
        new DeepLinkRouter(
            activityProvider.get(), routerProvider.get(), deepLinkManagerProvider.get()));
  }

  public static Factory<DeepLinkRouter> create(
      MembersInjector<DeepLinkRouter> deepLinkRouterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<IRouter> routerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new DeepLinkRouter_Factory(
        deepLinkRouterMembersInjector, activityProvider, routerProvider, deepLinkManagerProvider);
  }
}
