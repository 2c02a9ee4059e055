/*
 * Supplies IRaptorService: get() takes an AndroidRaptorService from raptorServiceProvider and
 * returns it through provideRaptorService, which passes it back unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.raptor.AndroidRaptorService;
import com.valsavio.android.raptor.IRaptorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RaptorAndroidModule_ProvideRaptorServiceFactory implements Factory<IRaptorService> {
    private final RaptorAndroidModule module;
    private final Provider<AndroidRaptorService> raptorServiceProvider;

    /**
     * Both arguments are checked for null only when Java assertions are enabled.
     */
    public RaptorAndroidModule_ProvideRaptorServiceFactory(RaptorAndroidModule module, Provider<AndroidRaptorService> raptorServiceProvider) {
        assert module != null;
        this.module = module;
        assert raptorServiceProvider != null;
        this.raptorServiceProvider = raptorServiceProvider;
    }

    @Override
    public IRaptorService get() {
        // The provider is asked on every call and nothing is stored; a null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideRaptorService(this.raptorServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IRaptorService> create(RaptorAndroidModule module, Provider<AndroidRaptorService> raptorServiceProvider) {
        return new RaptorAndroidModule_ProvideRaptorServiceFactory(module, raptorServiceProvider);
    }
}
