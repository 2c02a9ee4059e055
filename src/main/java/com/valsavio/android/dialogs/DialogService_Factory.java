/*
 * Creates a DialogService from an activity provider and a translation map provider. Each provider
 * is asked once per get call, and every call constructs a new service.
 */
package com.valsavio.android.dialogs;

import android.app.Activity;

import com.valsavio.android.language.ITranslationMap;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogService_Factory implements Factory<DialogService>
{
    private final Provider<Activity> activityProvider;
    private final Provider<ITranslationMap> translationMapProvider;
    
    public DialogService_Factory(Provider<Activity> activityProvider, Provider<ITranslationMap> translationMapProvider)
    {
        // Java assertions run only when enabled, so these null checks may be skipped at runtime.
        assert(activityProvider != null);
        this.activityProvider = activityProvider;
        assert(translationMapProvider != null);
        this.translationMapProvider = translationMapProvider;
    }
    
    /**
     * Static creation method equivalent to calling the constructor.
     */
    public static Factory<DialogService> create(Provider<Activity> activityProvider, Provider<ITranslationMap> translationMapProvider)
    {
        return new DialogService_Factory(activityProvider, translationMapProvider);
    }
    
    @Override
    public DialogService get()
    {
        return new DialogService(activityProvider.get(), translationMapProvider.get());
    }
}
