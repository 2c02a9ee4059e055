/*
 * Builds StartupPresenter instances. Each get asks every provider for a dependency, except the
 * content proxy service, which is passed on as a lazy wrapper, and then runs the members injector
 * on the new presenter before returning it. create is a static shortcut to the constructor. The
 * factory holds no state beyond its providers.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.routing.DeepLinkRouter;
import com.valsavio.mobileweb.content.IContentProxyService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StartupPresenter_Factory implements Factory<StartupPresenter> {
  /**
   * Applied after construction, so any member injection happens only after the presenter's
   * constructor has already cleared routes and built its subscription manager.
   */
  private final MembersInjector<StartupPresenter> startupPresenterMembersInjector;

  private final Provider<ILanguageModel> languageModelProvider;

  private final Provider<SystemStartupHelper> startupHelperProvider;

  private final Provider<DeepLinkRouter> routerProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<DialogDelegate> dialogDelegateProvider;

  private final Provider<AppsFlyerHelper> appsFlyerHelperProvider;

  /**
   * Despite the name, this provider supplies the service itself; get wraps it so that the
   * presenter receives a Lazy.
   */
  private final Provider<IContentProxyService> proxyServiceLazyProvider;

  private final Provider<ApkUpgradeCheckerEx> apkUpgradeCheckerProvider;

  public StartupPresenter_Factory(
      MembersInjector<StartupPresenter> startupPresenterMembersInjector,
      Provider<ILanguageModel> languageModelProvider,
      Provider<SystemStartupHelper> startupHelperProvider,
      Provider<DeepLinkRouter> routerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<AppsFlyerHelper> appsFlyerHelperProvider,
      Provider<IContentProxyService> proxyServiceLazyProvider,
      Provider<ApkUpgradeCheckerEx> apkUpgradeCheckerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider shows
    // up later as a NullPointerException in get.
    assert startupPresenterMembersInjector != null;
    this.startupPresenterMembersInjector = startupPresenterMembersInjector;
    assert languageModelProvider != null;
    this.languageModelProvider = languageModelProvider;
    assert startupHelperProvider != null;
    this.startupHelperProvider = startupHelperProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert appsFlyerHelperProvider != null;
    this.appsFlyerHelperProvider = appsFlyerHelperProvider;
    assert proxyServiceLazyProvider != null;
    this.proxyServiceLazyProvider = proxyServiceLazyProvider;
    assert apkUpgradeCheckerProvider != null;
    this.apkUpgradeCheckerProvider = apkUpgradeCheckerProvider;
  }

  @Override
  public StartupPresenter get() {
    // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get, and caches the
    // result, so the proxy service is created when startServices first asks for it. The provider
    // arguments must follow the order of the presenter constructor's parameters.
    return MembersInjectors.injectMembers(
        startupPresenterMembersInjector,
        new StartupPresenter(
            languageModelProvider.get(),
            startupHelperProvider.get(),
            routerProvider.get(),
            sessionModelProvider.get(),
            dialogDelegateProvider.get(),
            appsFlyerHelperProvider.get(),
            DoubleCheck.lazy(proxyServiceLazyProvider),
            apkUpgradeCheckerProvider.get()));
  }

  /**
   * Behaves exactly like the constructor and returns the result typed as Factory.
   */
  public static Factory<StartupPresenter> create(
      MembersInjector<StartupPresenter> startupPresenterMembersInjector,
      Provider<ILanguageModel> languageModelProvider,
      Provider<SystemStartupHelper> startupHelperProvider,
      Provider<DeepLinkRouter> routerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<AppsFlyerHelper> appsFlyerHelperProvider,
      Provider<IContentProxyService> proxyServiceLazyProvider,
      Provider<ApkUpgradeCheckerEx> apkUpgradeCheckerProvider) {
    return new StartupPresenter_Factory(
        startupPresenterMembersInjector,
        languageModelProvider,
        startupHelperProvider,
        routerProvider,
        sessionModelProvider,
        dialogDelegateProvider,
        appsFlyerHelperProvider,
        proxyServiceLazyProvider,
        apkUpgradeCheckerProvider);
  }
}
