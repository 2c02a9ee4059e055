/*
 * Builds VirtualPitBossActionQueue instances for dependency injection from two providers. Each get
 * call asks both providers for a value and constructs a new queue with them, so any
 * single-instance behaviour has to come from the injection scope, not from this factory.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.net.INetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualPitBossActionQueue_Factory implements Factory<VirtualPitBossActionQueue> {
  private final Provider<INetworkService> networkServiceProvider;
  private final Provider<ILoginManager> loginManagerProvider;

  public VirtualPitBossActionQueue_Factory(Provider<INetworkService> networkServiceProvider, Provider<ILoginManager> loginManagerProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails at the first get.
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public VirtualPitBossActionQueue get() {  
    return new VirtualPitBossActionQueue(networkServiceProvider.get(), loginManagerProvider.get());
  }

  public static Factory<VirtualPitBossActionQueue> create(Provider<INetworkService> networkServiceProvider, Provider<ILoginManager> loginManagerProvider) {  
    return new VirtualPitBossActionQueue_Factory(networkServiceProvider, loginManagerProvider);
  }
}
