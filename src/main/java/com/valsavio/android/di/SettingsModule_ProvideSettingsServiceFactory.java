/*
 * Supplies ISettingsService: get() takes a SettingsService from settingsServiceProvider and
 * returns it through provideSettingsService, which passes it back unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.SettingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsServiceFactory implements Factory<ISettingsService> {
    private final SettingsModule module;
    private final Provider<SettingsService> settingsServiceProvider;

    /**
     * Both arguments are checked for null only when Java assertions are enabled.
     */
    public SettingsModule_ProvideSettingsServiceFactory(SettingsModule module, Provider<SettingsService> settingsServiceProvider) {
        assert module != null;
        this.module = module;
        assert settingsServiceProvider != null;
        this.settingsServiceProvider = settingsServiceProvider;
    }

    @Override
    public ISettingsService get() {
        // The provider is asked on every call and nothing is stored; a null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideSettingsService(this.settingsServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISettingsService> create(SettingsModule module, Provider<SettingsService> settingsServiceProvider) {
        return new SettingsModule_ProvideSettingsServiceFactory(module, settingsServiceProvider);
    }
}
