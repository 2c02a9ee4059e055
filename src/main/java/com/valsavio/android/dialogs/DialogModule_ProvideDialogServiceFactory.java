/*
 * Supplies IDialogService on demand: get pulls a DialogService from the provider, routes it
 * through DialogModule.provideDialogService, and throws with the given message if that returns
 * null.
 */
package com.valsavio.android.dialogs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogModule_ProvideDialogServiceFactory implements Factory<IDialogService>
{
    private final DialogModule module;
    private final Provider<DialogService> serviceProvider;
    
    public DialogModule_ProvideDialogServiceFactory(DialogModule module, Provider<DialogService> serviceProvider)
    {
        // Java assert checks only when assertions are enabled, so a null argument can otherwise
        // get through to get.
        assert(module != null);
        this.module = module;
        assert(serviceProvider != null);
        this.serviceProvider = serviceProvider;
    }
    
    public static Factory<IDialogService> create(DialogModule module, Provider<DialogService> serviceProvider)
    {
        return new DialogModule_ProvideDialogServiceFactory(module, serviceProvider);
    }
    
    @Override
    public IDialogService get()
    {  
        // Each call goes back to the provider, so whether the same service is returned depends on
        // that provider.
        return Preconditions.checkNotNull(module.provideDialogService(serviceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
