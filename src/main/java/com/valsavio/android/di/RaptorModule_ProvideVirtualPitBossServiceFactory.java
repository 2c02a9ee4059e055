/*
 * Supplies IVirtualPitBossService: get() fetches a VirtualPitBossService from
 * virtualPitBossServiceProvider and returns it through provideVirtualPitBossService, which gives
 * back its argument.
 */
package com.valsavio.android.di;

import com.valsavio.android.vpb.IVirtualPitBossService;
import com.valsavio.android.vpb.VirtualPitBossService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RaptorModule_ProvideVirtualPitBossServiceFactory implements Factory<IVirtualPitBossService> {
    private final RaptorModule module;
    private final Provider<VirtualPitBossService> virtualPitBossServiceProvider;

    /**
     * Null arguments are rejected here only when Java assertions are enabled; otherwise they
     * appear as NullPointerException in get().
     */
    public RaptorModule_ProvideVirtualPitBossServiceFactory(RaptorModule module, Provider<VirtualPitBossService> virtualPitBossServiceProvider) {
        assert module != null;
        this.module = module;
        assert virtualPitBossServiceProvider != null;
        this.virtualPitBossServiceProvider = virtualPitBossServiceProvider;
    }

    @Override
    public IVirtualPitBossService get() {
        // No instance is kept; each call asks the provider again, and a null from the module
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideVirtualPitBossService(this.virtualPitBossServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IVirtualPitBossService> create(RaptorModule module, Provider<VirtualPitBossService> virtualPitBossServiceProvider) {
        return new RaptorModule_ProvideVirtualPitBossServiceFactory(module, virtualPitBossServiceProvider);
    }
}
