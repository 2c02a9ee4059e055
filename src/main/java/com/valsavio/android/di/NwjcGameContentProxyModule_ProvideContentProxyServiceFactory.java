/*
 * Supplies IContentProxyService: each get() pulls a ContentProxyService from serviceProvider and
 * returns it through the module's provideContentProxyService unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.mobileweb.content.ContentProxyService;
import com.valsavio.mobileweb.content.IContentProxyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NwjcGameContentProxyModule_ProvideContentProxyServiceFactory implements Factory<IContentProxyService> {
    private final NwjcGameContentProxyModule module;
    private final Provider<ContentProxyService> serviceProvider;

    /**
     * Null arguments are rejected here only when assertions are enabled; otherwise they surface as
     * NullPointerException in get().
     */
    public NwjcGameContentProxyModule_ProvideContentProxyServiceFactory(NwjcGameContentProxyModule module, Provider<ContentProxyService> serviceProvider) {
        assert module != null;
        this.module = module;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public IContentProxyService get() {
        // Nothing is cached at this level; a null from the module throws NullPointerException with
        // this message.
        return Preconditions.checkNotNull(this.module.provideContentProxyService(this.serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IContentProxyService> create(NwjcGameContentProxyModule module, Provider<ContentProxyService> serviceProvider) {
        return new NwjcGameContentProxyModule_ProvideContentProxyServiceFactory(module, serviceProvider);
    }
}
