/*
 * Dagger factory that supplies IVirtualPitBossBroadcaster by passing the VirtualPitBossBroadcaster
 * from its provider through the module's provide method, which returns it unchanged. The factory
 * holds no result of its own, so each get call asks the provider again.
 */
package com.valsavio.android.di;

import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;
import com.valsavio.android.vpb.VirtualPitBossBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidSystemServicesModule_ProvideVirtualPitBossBroadcasterFactory implements Factory<IVirtualPitBossBroadcaster> {
  private final AndroidSystemServicesModule module;
  private final Provider<VirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider;

  /**
   * Asserts guard against null arguments only when assertions are enabled; with them off, a null
   * is stored and get fails.
   */
  public AndroidSystemServicesModule_ProvideVirtualPitBossBroadcasterFactory(AndroidSystemServicesModule module, Provider<VirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider) {
    assert module != null;
    this.module = module;
    assert virtualPitBossBroadcasterProvider != null;
    this.virtualPitBossBroadcasterProvider = virtualPitBossBroadcasterProvider;
  }

  @Override
  public IVirtualPitBossBroadcaster get() {
    return Preconditions.checkNotNull(
        module.provideVirtualPitBossBroadcaster(virtualPitBossBroadcasterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static builder that wires one factory from a module and a provider.
   */
  public static Factory<IVirtualPitBossBroadcaster> create(AndroidSystemServicesModule module, Provider<VirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider) {
    return new AndroidSystemServicesModule_ProvideVirtualPitBossBroadcasterFactory(module, virtualPitBossBroadcasterProvider);
  }
}
