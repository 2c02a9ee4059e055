/*
 * Builds LicensingPresenter instances for the dependency graph. get pulls a settings service, a
 * language model and a router from their providers, constructs the presenter, and passes it
 * through the members injector before returning it. Each get call creates a new presenter; create
 * is a static shortcut for the constructor.
 */
package com.valsavio.android.lobby.licensing;

import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * This class is a generated factory class for {@link
 * com.valsavio.android.lobby.licensing.LicensingPresenter}. Injection requests are written to
 * conform to the <a
 * href="http://google.github.io/dagger/users-guide.html#instantiating-injectable-types">injected
 * constructor pattern</a>. Injectable members are copied from {@code
 * {@link LicensingPresenter}(Factory)}.
 */
public final class LicensingPresenter_Factory implements Factory<LicensingPresenter> {
  /**
   * Applied after construction to fill any injected fields or methods on the presenter.
   */
  private final MembersInjector<LicensingPresenter> licensingPresenterMembersInjector;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<ILanguageModel> languageModelProvider;
  private final Provider<IRouter> routerProvider;

  public LicensingPresenter_Factory(
      MembersInjector<LicensingPresenter> licensingPresenterMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<IRouter> routerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // at get.
    assert licensingPresenterMembersInjector != null;
    this.licensingPresenterMembersInjector = licensingPresenterMembersInjector;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert languageModelProvider != null;
    this.languageModelProvider = languageModelProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  @Override
  public LicensingPresenter get() {
    // Arguments are fetched in parameter order: settings service, then language model, then
    // router. Member injection runs only after the constructor has returned.
    return MembersInjectors.injectMembers(
        licensingPresenterMembersInjector,
        new LicensingPresenter(
            settingsServiceProvider.get(), languageModelProvider.get(), routerProvider.get()));
  }

  public static Factory<LicensingPresenter> create(
      MembersInjector<LicensingPresenter> licensingPresenterMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<IRouter> routerProvider) {
    return new LicensingPresenter_Factory(
        licensingPresenterMembersInjector,
        settingsServiceProvider,
        languageModelProvider,
        routerProvider);
  }
}
