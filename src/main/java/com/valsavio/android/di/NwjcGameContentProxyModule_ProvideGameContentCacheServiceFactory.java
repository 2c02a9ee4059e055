/*
 * Supplies IContentCacheService: get() fetches a ContentCacheService from
 * contentCacheServiceProvider and returns it through provideGameContentCacheService, which gives
 * back its argument.
 */
package com.valsavio.android.di;

import com.valsavio.mobileweb.content.ContentCacheService;
import com.valsavio.mobileweb.content.IContentCacheService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NwjcGameContentProxyModule_ProvideGameContentCacheServiceFactory implements Factory<IContentCacheService> {
    private final NwjcGameContentProxyModule module;
    private final Provider<ContentCacheService> contentCacheServiceProvider;

    /**
     * The asserts guard against null only when Java assertions are on; with them off, a null
     * module or provider fails on the first get().
     */
    public NwjcGameContentProxyModule_ProvideGameContentCacheServiceFactory(NwjcGameContentProxyModule module, Provider<ContentCacheService> contentCacheServiceProvider) {
        assert module != null;
        this.module = module;
        assert contentCacheServiceProvider != null;
        this.contentCacheServiceProvider = contentCacheServiceProvider;
    }

    @Override
    public IContentCacheService get() {
        // Each call reaches the provider again, so repeated calls return one object only if that
        // provider reuses it; a null result throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideGameContentCacheService(this.contentCacheServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IContentCacheService> create(NwjcGameContentProxyModule module, Provider<ContentCacheService> contentCacheServiceProvider) {
        return new NwjcGameContentProxyModule_ProvideGameContentCacheServiceFactory(module, contentCacheServiceProvider);
    }
}
