/*
 * Supplies IVirtualPitBossActionQueue: get() takes a VirtualPitBossActionQueue from
 * virtualPitBossActionQueueProvider and returns it through provideVirtualPitBossQueue unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.vpb.IVirtualPitBossActionQueue;
import com.valsavio.android.vpb.VirtualPitBossActionQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RaptorModule_ProvideVirtualPitBossQueueFactory implements Factory<IVirtualPitBossActionQueue> {
    private final RaptorModule module;
    private final Provider<VirtualPitBossActionQueue> virtualPitBossActionQueueProvider;

    /**
     * Both references are asserted non-null, which is checked only when assertions are enabled;
     * with them off, a null fails on the first get().
     */
    public RaptorModule_ProvideVirtualPitBossQueueFactory(RaptorModule module, Provider<VirtualPitBossActionQueue> virtualPitBossActionQueueProvider) {
        assert module != null;
        this.module = module;
        assert virtualPitBossActionQueueProvider != null;
        this.virtualPitBossActionQueueProvider = virtualPitBossActionQueueProvider;
    }

    @Override
    public IVirtualPitBossActionQueue get() {
        // The provider is called again on every get(), so this factory alone does not make the
        // queue shared; a null result throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideVirtualPitBossQueue(this.virtualPitBossActionQueueProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IVirtualPitBossActionQueue> create(RaptorModule module, Provider<VirtualPitBossActionQueue> virtualPitBossActionQueueProvider) {
        return new RaptorModule_ProvideVirtualPitBossQueueFactory(module, virtualPitBossActionQueueProvider);
    }
}
