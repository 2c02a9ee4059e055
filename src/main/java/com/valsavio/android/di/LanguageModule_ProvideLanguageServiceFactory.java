/*
 * Builds the ILanguageService binding: get() takes a LanguageService from the injected provider,
 * passes it to LanguageModule.provideLanguageService, and returns the result.
 */
package com.valsavio.android.di;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanguageModule_ProvideLanguageServiceFactory implements Factory<ILanguageService> {
    private final LanguageModule module;
    private final Provider<LanguageService> languageServiceProvider;

    /**
     * Both arguments are checked for null only when Java assertions are enabled; otherwise a null
     * shows up later as a NullPointerException inside get().
     */
    public LanguageModule_ProvideLanguageServiceFactory(LanguageModule module, Provider<LanguageService> languageServiceProvider) {
        assert module != null;
        this.module = module;
        assert languageServiceProvider != null;
        this.languageServiceProvider = languageServiceProvider;
    }

    @Override
    public ILanguageService get() {
        // Nothing is cached here: each call asks the provider and the module again, and a null
        // result throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideLanguageService(this.languageServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ILanguageService> create(LanguageModule module, Provider<LanguageService> languageServiceProvider) {
        return new LanguageModule_ProvideLanguageServiceFactory(module, languageServiceProvider);
    }
}
