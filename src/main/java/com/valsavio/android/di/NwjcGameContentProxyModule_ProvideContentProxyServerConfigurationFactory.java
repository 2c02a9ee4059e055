/*
 * Supplies IContentProxyServerFactory: get() takes a ContentProxyServerFactory from the provider
 * and returns it through provideContentProxyServerConfiguration, which hands back the same object.
 */
package com.valsavio.android.di;

import com.valsavio.mobileweb.content.ContentProxyServerFactory;
import com.valsavio.mobileweb.content.IContentProxyServerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the server factory binding, even though the class and module method names speak of
 * configuration.
 */
public final class NwjcGameContentProxyModule_ProvideContentProxyServerConfigurationFactory implements Factory<IContentProxyServerFactory> {
    private final NwjcGameContentProxyModule module;
    private final Provider<ContentProxyServerFactory> contentProxyServerFactoryProvider;

    /**
     * Both references are asserted non-null, which is checked only when Java assertions are
     * enabled.
     */
    public NwjcGameContentProxyModule_ProvideContentProxyServerConfigurationFactory(NwjcGameContentProxyModule module, Provider<ContentProxyServerFactory> contentProxyServerFactoryProvider) {
        assert module != null;
        this.module = module;
        assert contentProxyServerFactoryProvider != null;
        this.contentProxyServerFactoryProvider = contentProxyServerFactoryProvider;
    }

    @Override
    public IContentProxyServerFactory get() {
        // The provider is called on every get(), so whether the instance is reused depends on the
        // provider passed in; a null result throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideContentProxyServerConfiguration(this.contentProxyServerFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IContentProxyServerFactory> create(NwjcGameContentProxyModule module, Provider<ContentProxyServerFactory> contentProxyServerFactoryProvider) {
        return new NwjcGameContentProxyModule_ProvideContentProxyServerConfigurationFactory(module, contentProxyServerFactoryProvider);
    }
}
