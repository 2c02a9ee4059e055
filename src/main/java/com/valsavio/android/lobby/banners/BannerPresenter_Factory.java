/*
 * Creates a BannerPresenter for Dagger injection. Each get call pulls the banner service,
 * settings, language model and router from their providers, builds a new presenter and passes it
 * through the members injector. The static create method is the usual way to obtain one.
 */
package com.valsavio.android.lobby.banners;

import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A {@link Factory} implementation for {@link BannerPresenter}.
 *
 * @see BannerPresenter
 */
final public class BannerPresenter_Factory implements Factory<BannerPresenter> {
  /**
   * Runs on each new presenter after construction, for member injection.
   */
  private final MembersInjector<BannerPresenter> bannerPresenterMembersInjector;

  private final Provider<IBannerService> bannerServiceProvider;

  private final Provider<ISettingsService> settingsServiceProvider;

  private final Provider<ILanguageModel> languageModelProvider;

  private final Provider<IRouter> routerProvider;

  public BannerPresenter_Factory(
      MembersInjector<BannerPresenter> bannerPresenterMembersInjector,
      Provider<IBannerService> bannerServiceProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<IRouter> routerProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // as is and fails only when get calls it.
    assert bannerPresenterMembersInjector != null;
    this.bannerPresenterMembersInjector = bannerPresenterMembersInjector;
    assert bannerServiceProvider != null;
    this.bannerServiceProvider = bannerServiceProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert languageModelProvider != null;
    this.languageModelProvider = languageModelProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  /**
   * Returns a new instance on every call with no caching; the four providers are called in
   * constructor argument order.
   */
  @Override
  public BannerPresenter get() {
    return MembersInjectors.injectMembers(
        bannerPresenterMembersInjector,
        new BannerPresenter(
            bannerServiceProvider.get(),
            settingsServiceProvider.get(),
            languageModelProvider.get(),
            routerProvider.get()));
  }

  /**
   * Takes the same providers as the constructor and wraps them in a new factory.
   */
  public static Factory<BannerPresenter> create(
      MembersInjector<BannerPresenter> bannerPresenterMembersInjector,
      Provider<IBannerService> bannerServiceProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<IRouter> routerProvider) {
    return new BannerPresenter_Factory(
        bannerPresenterMembersInjector,
        bannerServiceProvider,
        settingsServiceProvider,
        languageModelProvider,
        routerProvider);
  }
}
