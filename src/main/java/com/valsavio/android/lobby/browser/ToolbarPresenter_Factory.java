/*
 * Builds ToolbarPresenter instances for Dagger. The constructor stores a members injector and one
 * provider per ToolbarPresenter constructor argument. Each get call asks every provider for a
 * value, passes the values to a new ToolbarPresenter in constructor order, and runs the members
 * injector on it before returning it. create is a static shortcut to the constructor.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ToolbarPresenter_Factory implements Factory<ToolbarPresenter> {
  private final MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<ILanguageModel> languageModelProvider;
  private final Provider<ITranslationMap> translationMapProvider;
  private final Provider<DialogDelegate> dialogDelegateProvider;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<ILoginManager> loginManagerProvider;

  public ToolbarPresenter_Factory(
      MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<ITranslationMap> translationMapProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILoginManager> loginManagerProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert toolbarPresenterMembersInjector != null;
    this.toolbarPresenterMembersInjector = toolbarPresenterMembersInjector;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert languageModelProvider != null;
    this.languageModelProvider = languageModelProvider;
    assert translationMapProvider != null;
    this.translationMapProvider = translationMapProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  /**
   * Every call constructs a new presenter; whether its dependencies are shared between presenters
   * depends on what each provider returns.
   */
  @Override
  public ToolbarPresenter get() {    return MembersInjectors.injectMembers(toolbarPresenterMembersInjector, new ToolbarPresenter(
        sessionModelProvider.get(), languageModelProvider.get(), translationMapProvider.get(), dialogDelegateProvider.get(), settingsServiceProvider.get(), loginManagerProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and returns the new factory typed as the Factory
   * interface.
   */
  public static Factory<ToolbarPresenter> create(
      MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<ITranslationMap> translationMapProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILoginManager> loginManagerProvider) {  
    return new ToolbarPresenter_Factory(toolbarPresenterMembersInjector, sessionModelProvider, languageModelProvider, translationMapProvider, dialogDelegateProvider, settingsServiceProvider, loginManagerProvider);
  }
}
