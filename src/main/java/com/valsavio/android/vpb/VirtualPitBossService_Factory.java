/*
 * Builds VirtualPitBossService instances for dependency injection. The service is constructed from
 * five providers, and members injection is then applied to it.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VirtualPitBossService_Factory implements Factory<VirtualPitBossService> {
  /**
   * Applied after the constructor runs, to fill any injectable members the constructor does not
   * set.
   */
  private final MembersInjector<VirtualPitBossService> virtualPitBossServiceMembersInjector;

  private final Provider<IRaptorService> raptorServiceProvider;

  private final Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider;

  private final Provider<IVirtualPitBossActionQueue> queueProvider;

  private final Provider<ILoginManager> loginManagerProvider;

  private final Provider<ISettingsService> settingsServiceProvider;

  public VirtualPitBossService_Factory(
      MembersInjector<VirtualPitBossService> virtualPitBossServiceMembersInjector,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider,
      Provider<IVirtualPitBossActionQueue> queueProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISettingsService> settingsServiceProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails later, in get().
    assert virtualPitBossServiceMembersInjector != null;
    this.virtualPitBossServiceMembersInjector = virtualPitBossServiceMembersInjector;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert virtualPitBossBroadcasterProvider != null;
    this.virtualPitBossBroadcasterProvider = virtualPitBossBroadcasterProvider;
    assert queueProvider != null;
    this.queueProvider = queueProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public VirtualPitBossService get() {    return MembersInjectors.injectMembers(virtualPitBossServiceMembersInjector, new VirtualPitBossService(
        raptorServiceProvider.get(), 
        virtualPitBossBroadcasterProvider.get(), 
        queueProvider.get(), 
        loginManagerProvider.get(), 
        settingsServiceProvider.get()));  }

  /**
   * Static entry point that wires the six arguments into a new factory, in the same order as the
   * constructor.
   */
  public static Factory<VirtualPitBossService> create(
      MembersInjector<VirtualPitBossService> virtualPitBossServiceMembersInjector,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider,
      Provider<IVirtualPitBossActionQueue> queueProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISettingsService> settingsServiceProvider) {    return new VirtualPitBossService_Factory(virtualPitBossServiceMembersInjector, raptorServiceProvider, virtualPitBossBroadcasterProvider, queueProvider, loginManagerProvider, settingsServiceProvider);  }
}
