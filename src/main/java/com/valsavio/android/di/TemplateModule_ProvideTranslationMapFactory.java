/*
 * Supplies ITranslationMap for Dagger by taking an AndroidResourceTranslationMap and an
 * ILanguageService from their providers and handing both to TemplateModule.provideTranslationMap.
 * The constructor or create stores the module and the two providers. get() then resolves both
 * dependencies and calls the module on every request, keeping no instance itself. If the module
 * returns null, the call ends in a NullPointerException instead of returning null.
 */
package com.valsavio.android.di;

import com.valsavio.android.language.AndroidResourceTranslationMap;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.ITranslationMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplateModule_ProvideTranslationMapFactory implements Factory<ITranslationMap> {
  private final TemplateModule module;

  private final Provider<AndroidResourceTranslationMap> androidResourceTranslationsProvider;

  private final Provider<ILanguageService> languageServiceProvider;

  public TemplateModule_ProvideTranslationMapFactory(
      TemplateModule module,
      Provider<AndroidResourceTranslationMap> androidResourceTranslationsProvider,
      Provider<ILanguageService> languageServiceProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null module or
    // provider is stored here and fails later, at the first get().
    assert module != null;
    this.module = module;
    assert androidResourceTranslationsProvider != null;
    this.androidResourceTranslationsProvider = androidResourceTranslationsProvider;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
  }

  @Override
  public ITranslationMap get() {
    // Java evaluates arguments left to right, so the resource translation provider is always asked
    // before the language service provider.
    return Preconditions.checkNotNull(
        module.provideTranslationMap(
            androidResourceTranslationsProvider.get(), languageServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITranslationMap> create(
      TemplateModule module,
      Provider<AndroidResourceTranslationMap> androidResourceTranslationsProvider,
      Provider<ILanguageService> languageServiceProvider) {
    return new TemplateModule_ProvideTranslationMapFactory(
        module, androidResourceTranslationsProvider, languageServiceProvider);
  }
}
