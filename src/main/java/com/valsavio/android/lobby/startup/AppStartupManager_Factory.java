/*
 * Dagger factory that creates AppStartupManager with its empty constructor and then runs its
 * members injector, which is where the @Inject register methods are called; without that step no
 * startup work would be registered. The assert guards the injector only when assertions are
 * enabled.
 */
package com.valsavio.android.lobby.startup;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppStartupManager_Factory implements Factory<AppStartupManager> {
  private final MembersInjector<AppStartupManager> appStartupManagerMembersInjector;

  public AppStartupManager_Factory(MembersInjector<AppStartupManager> appStartupManagerMembersInjector) {
    assert appStartupManagerMembersInjector != null;
    this.appStartupManagerMembersInjector = appStartupManagerMembersInjector;
  }

  @Override
  public AppStartupManager get() {
    return MembersInjectors.injectMembers(
        appStartupManagerMembersInjector, new AppStartupManager());
  }

  public static Factory<AppStartupManager> create(
      MembersInjector<AppStartupManager> appStartupManagerMembersInjector) {
    return new AppStartupManager_Factory(appStartupManagerMembersInjector);
  }
}
