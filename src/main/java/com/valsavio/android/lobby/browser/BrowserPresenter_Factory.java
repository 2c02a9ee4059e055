/*
 * Creates BrowserPresenter instances for dependency injection. It holds one Provider for each
 * presenter constructor parameter plus a members injector. Each get call takes a value from every
 * provider, builds a new presenter and then runs member injection on it. create is a static
 * shortcut to the constructor, taking the same arguments in the same order.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.ISessionService;
import com.valsavio.android.lobby.session.LogoutDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.settings.ISettingsService;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Its field order, constructor parameters and the argument list in get all follow the presenter
 * constructor's parameter order; a change to that constructor must be matched in all three places.
 */
public final class BrowserPresenter_Factory implements Factory<BrowserPresenter> {
  /**
   * Runs after construction, so injected fields or methods on the presenter are filled only once
   * the constructor has already run.
   */
  private final MembersInjector<BrowserPresenter> browserPresenterMembersInjector;
  /**
   * Each provider is asked for a value on every get call, so whether presenters share an instance
   * depends on how that binding is scoped.
   */
  private final Provider<IRouter> routerProvider;
  private final Provider<DialogDelegate> dialogDelegateProvider;
  private final Provider<ISessionService> sessionServiceProvider;
  private final Provider<IRaptorService> raptorServiceProvider;
  private final Provider<IBannerService> bannerServiceProvider;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<DrawerModel> drawerModelProvider;
  private final Provider<IStartupCoordinator> startupCoordinatorProvider;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<ILanguageModel> languageModelProvider;
  private final Provider<LogoutDelegate> logoutDelegateProvider;
  private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
  private final Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
  private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
  private final Provider<IGameRegistry> gameRegistryProvider;
  private final Provider<IGameCategoryManager> gameCategoryManagerProvider;
  private final Provider<ITranslationMap> translationMapProvider;
  /**
   * Used only to build the presenter's version string object.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Stores the providers without calling any of them; no dependency is resolved until get.
   */
  public BrowserPresenter_Factory(
      MembersInjector<BrowserPresenter> browserPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<ISessionService> sessionServiceProvider,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IBannerService> bannerServiceProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<DrawerModel> drawerModelProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<LogoutDelegate> logoutDelegateProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IGameCategoryManager> gameCategoryManagerProvider,
      Provider<ITranslationMap> translationMapProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // These checks run only when JVM assertions are enabled. Without them a null provider is
    // stored and fails only when get calls it.
    assert browserPresenterMembersInjector != null;
    this.browserPresenterMembersInjector = browserPresenterMembersInjector;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert bannerServiceProvider != null;
    this.bannerServiceProvider = bannerServiceProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert drawerModelProvider != null;
    this.drawerModelProvider = drawerModelProvider;
    assert startupCoordinatorProvider != null;
    this.startupCoordinatorProvider = startupCoordinatorProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert languageModelProvider != null;
    this.languageModelProvider = languageModelProvider;
    assert logoutDelegateProvider != null;
    this.logoutDelegateProvider = logoutDelegateProvider;
    assert sessionReminderDelegateProvider != null;
    this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
    assert routingAnimationDelegateProvider != null;
    this.routingAnimationDelegateProvider = routingAnimationDelegateProvider;
    assert virtualPitBossDelegateProvider != null;
    this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert gameCategoryManagerProvider != null;
    this.gameCategoryManagerProvider = gameCategoryManagerProvider;
    assert translationMapProvider != null;
    this.translationMapProvider = translationMapProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Builds a new presenter on every call; nothing is cached here.
   */
  @Override
  public BrowserPresenter get() {
    // injectMembers runs the members injector on the new instance and returns that same instance.
    return MembersInjectors.injectMembers(
        browserPresenterMembersInjector,
        new BrowserPresenter(
            routerProvider.get(),
            dialogDelegateProvider.get(),
            sessionServiceProvider.get(),
            raptorServiceProvider.get(),
            bannerServiceProvider.get(),
            settingsServiceProvider.get(),
            drawerModelProvider.get(),
            startupCoordinatorProvider.get(),
            loginManagerProvider.get(),
            languageModelProvider.get(),
            logoutDelegateProvider.get(),
            sessionReminderDelegateProvider.get(),
            routingAnimationDelegateProvider.get(),
            virtualPitBossDelegateProvider.get(),
            gameRegistryProvider.get(),
            gameCategoryManagerProvider.get(),
            translationMapProvider.get(),
            okHttpClientProvider.get()));
  }

  /**
   * Same arguments and order as the constructor; it just returns a new factory.
   */
  public static Factory<BrowserPresenter> create(
      MembersInjector<BrowserPresenter> browserPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<ISessionService> sessionServiceProvider,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IBannerService> bannerServiceProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<DrawerModel> drawerModelProvider,
      Provider<IStartupCoordinator> startupCoordinatorProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ILanguageModel> languageModelProvider,
      Provider<LogoutDelegate> logoutDelegateProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IGameCategoryManager> gameCategoryManagerProvider,
      Provider<ITranslationMap> translationMapProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new BrowserPresenter_Factory(
        browserPresenterMembersInjector,
        routerProvider,
        dialogDelegateProvider,
        sessionServiceProvider,
        raptorServiceProvider,
        bannerServiceProvider,
        settingsServiceProvider,
        drawerModelProvider,
        startupCoordinatorProvider,
        loginManagerProvider,
        languageModelProvider,
        logoutDelegateProvider,
        sessionReminderDelegateProvider,
        routingAnimationDelegateProvider,
        virtualPitBossDelegateProvider,
        gameRegistryProvider,
        gameCategoryManagerProvider,
        translationMapProvider,
        okHttpClientProvider);
  }
}
