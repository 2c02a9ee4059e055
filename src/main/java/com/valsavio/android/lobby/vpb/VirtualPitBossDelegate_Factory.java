/*
 * Dagger factory for the delegate. create wraps a broadcaster provider, and each get() builds a
 * new delegate from whatever broadcaster the provider returns at that moment, so the factory
 * caches nothing itself.
 */
package com.valsavio.android.lobby.vpb;

import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} implementation for {@link VirtualPitBossDelegate}.
 */
public final class VirtualPitBossDelegate_Factory implements Factory<VirtualPitBossDelegate> {
  private final Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider;

  public VirtualPitBossDelegate_Factory(
      Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first get().
    assert virtualPitBossBroadcasterProvider != null;
    this.virtualPitBossBroadcasterProvider = virtualPitBossBroadcasterProvider;
  }

  @Override
  public VirtualPitBossDelegate get() {
    return new VirtualPitBossDelegate(virtualPitBossBroadcasterProvider.get());
  }

  public static Factory<VirtualPitBossDelegate> create(
      Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider) {
    return new VirtualPitBossDelegate_Factory(virtualPitBossBroadcasterProvider);
  }
}
