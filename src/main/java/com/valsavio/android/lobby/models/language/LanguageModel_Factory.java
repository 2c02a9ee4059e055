/*
 * Dagger factory that builds a LanguageModel from the provided ILanguageService and then runs
 * member injection on it. Each get call makes a new instance; create only wraps the constructor.
 */
package com.valsavio.android.lobby.models.language;

import com.valsavio.android.language.ILanguageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public  final class LanguageModel_Factory implements Factory<LanguageModel> {
  private final MembersInjector<LanguageModel> languageModelMembersInjector;
  private final Provider<ILanguageService> languageServiceProvider;

  public LanguageModel_Factory(
      MembersInjector<LanguageModel> languageModelMembersInjector, Provider<ILanguageService> languageServiceProvider)  {
    // These checks run only when JVM assertions are enabled; otherwise a null argument fails
    // later, inside get.
    assert languageModelMembersInjector != null;
    this.languageModelMembersInjector = languageModelMembersInjector;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
  }

  @Override
  public LanguageModel get() {
    // Asks the provider for a service each time, then hands the new model to the members injector,
    // which returns it.
    return MembersInjectors.injectMembers(
        languageModelMembersInjector, new LanguageModel(languageServiceProvider.get()));
  }

  public static Factory<LanguageModel> create(
          MembersInjector<LanguageModel> languageModelMembersInjector, Provider<ILanguageService> languageServiceProvider) {
      return  new LanguageModel_Factory(languageModelMembersInjector, languageServiceProvider);
  }
}
