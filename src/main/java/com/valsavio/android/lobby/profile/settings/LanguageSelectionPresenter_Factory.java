/*
 * Dagger factory that creates a new LanguageSelectionPresenter on every get call from the language
 * model its provider supplies. It passes the instance through the members injector and returns the
 * result. No instance is held between calls, so scoping is left to whatever wraps it. The static
 * create method builds the same factory as the constructor.
 */
package com.valsavio.android.lobby.profile.settings;

import com.valsavio.android.lobby.models.language.ILanguageModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LanguageSelectionPresenter_Factory implements Factory<LanguageSelectionPresenter> {
  private final MembersInjector<LanguageSelectionPresenter> languageSelectionPresenterMembersInjector;
  private final Provider<ILanguageModel> languageModelProvider;

  public LanguageSelectionPresenter_Factory(
      MembersInjector<LanguageSelectionPresenter> languageSelectionPresenterMembersInjector,
      Provider<ILanguageModel> languageModelProvider) {
    // Checked only when Java assertions are enabled.
    assert languageSelectionPresenterMembersInjector != null;
    this.languageSelectionPresenterMembersInjector = languageSelectionPresenterMembersInjector;
    assert languageModelProvider != null;
    this.languageModelProvider = languageModelProvider;
  }

  @Override
  public LanguageSelectionPresenter get() {
    return MembersInjectors.injectMembers(
        languageSelectionPresenterMembersInjector,
        new LanguageSelectionPresenter(languageModelProvider.get()));
  }

  public static Factory<LanguageSelectionPresenter> create(
      MembersInjector<LanguageSelectionPresenter> languageSelectionPresenterMembersInjector,
      Provider<ILanguageModel> languageModelProvider) {
    return new LanguageSelectionPresenter_Factory(
        languageSelectionPresenterMembersInjector, languageModelProvider);
  }
}
