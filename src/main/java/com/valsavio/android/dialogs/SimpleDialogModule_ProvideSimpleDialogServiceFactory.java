/*
 * Provides ISimpleDialogService on demand: get asks the provider for a SimpleDialogService, passes
 * it through SimpleDialogModule.provideSimpleDialogService, and throws with the given message if
 * that returns null.
 */
package com.valsavio.android.dialogs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SimpleDialogModule_ProvideSimpleDialogServiceFactory implements Factory<ISimpleDialogService>
{
    private final SimpleDialogModule module;
    private final Provider<SimpleDialogService> simpleDialogServiceProvider;
    
    public SimpleDialogModule_ProvideSimpleDialogServiceFactory(SimpleDialogModule module, Provider<SimpleDialogService> simpleDialogServiceProvider)
    {
        // Java assert checks only when assertions are enabled, so a null argument can otherwise
        // get through to get.
        assert(module != null);
        this.module = module;
        assert(simpleDialogServiceProvider != null);
        this.simpleDialogServiceProvider = simpleDialogServiceProvider;
    }
    
    public static Factory<ISimpleDialogService> create(SimpleDialogModule module, Provider<SimpleDialogService> simpleDialogServiceProvider)
    {
        return new SimpleDialogModule_ProvideSimpleDialogServiceFactory(module, simpleDialogServiceProvider);
    }
    
    @Override
    public ISimpleDialogService get()
    {  
        // Each call goes back to the provider, so whether the same service comes back depends on
        // that provider.
        return Preconditions.checkNotNull(module.provideSimpleDialogService(simpleDialogServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
