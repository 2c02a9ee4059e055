/*
 * Creates a SimpleDialogService from an activity and a language service drawn from their
 * providers. It then hands the new object to the members injector before returning it.
 */
package com.valsavio.android.dialogs;

import android.app.Activity;

import com.valsavio.android.language.ILanguageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SimpleDialogService_Factory implements Factory<SimpleDialogService>
{
    /**
     * Applied right after construction through MembersInjectors.injectMembers, whose result is
     * what get returns.
     */
    private final MembersInjector<SimpleDialogService> simpleDialogServiceMembersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<ILanguageService> languageServiceProvider;
    
    public SimpleDialogService_Factory(MembersInjector<SimpleDialogService> simpleDialogServiceMembersInjector, Provider<Activity> activityProvider, Provider<ILanguageService> languageServiceProvider)
    {
        // Assertions check only when enabled at runtime, so these null guards can be skipped.
        assert(simpleDialogServiceMembersInjector != null);
        this.simpleDialogServiceMembersInjector = simpleDialogServiceMembersInjector;
        assert(activityProvider != null);
        this.activityProvider = activityProvider;
        assert(languageServiceProvider != null);
        this.languageServiceProvider = languageServiceProvider;
    }
    
    /**
     * Static creation method matching the constructor's three arguments.
     */
    public static Factory<SimpleDialogService> create(MembersInjector<SimpleDialogService> simpleDialogServiceMembersInjector, Provider<Activity> activityProvider, Provider<ILanguageService> languageServiceProvider)
    {
        return new SimpleDialogService_Factory(simpleDialogServiceMembersInjector, activityProvider, languageServiceProvider);
    }
    
    @Override
    public SimpleDialogService get()
    {
        // Every call builds a new service, asking each provider once.
        return MembersInjectors.injectMembers(simpleDialogServiceMembersInjector, new SimpleDialogService(activityProvider.get(), languageServiceProvider.get()));
    }
}
