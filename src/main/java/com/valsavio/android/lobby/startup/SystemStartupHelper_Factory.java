/*
 * Builds a new SystemStartupHelper on each get, taking the coordinator, XWalk loader and activity
 * from their providers in constructor order; create is a static form of the constructor.
 */
package com.valsavio.android.lobby.startup;

import android.app.Activity;

import com.valsavio.mobileweb.xwalk.XWalkLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemStartupHelper_Factory implements Factory<SystemStartupHelper> {
  private final Provider<IStartupCoordinator> startupCoordinatorProvider;

  private final Provider<XWalkLoader> xWalkLoaderProvider;

  private final Provider<Activity> activityProvider;

  public SystemStartupHelper_Factory(
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<XWalkLoader> xWalkLoaderProvider,
      Provider<Activity> activityProvider) {
    // These null checks apply only with assertions enabled; otherwise a null provider fails in
    // get.
    assert startupCoordinatorProvider != null;
    this.startupCoordinatorProvider = startupCoordinatorProvider;
    assert xWalkLoaderProvider != null;
    this.xWalkLoaderProvider = xWalkLoaderProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SystemStartupHelper get() {
    // Each call creates a separate helper, so any sharing depends on what the providers return.
    return new SystemStartupHelper(
        startupCoordinatorProvider.get(), xWalkLoaderProvider.get(), activityProvider.get());
  }

  public static Factory<SystemStartupHelper> create(
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<XWalkLoader> xWalkLoaderProvider,
      Provider<Activity> activityProvider) {
    return new SystemStartupHelper_Factory(
        startupCoordinatorProvider, xWalkLoaderProvider, activityProvider);
  }
}
