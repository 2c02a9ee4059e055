/*
 * Builds WebViewPresenter instances for Dagger. Each get() call takes a value from each of the
 * four providers, constructs the presenter with them, and then applies the members injector to it.
 * The static create method simply forwards its arguments to the constructor.
 */
package com.valsavio.android.lobby.webex;

import android.app.Activity;

import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.web.IWebViewService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  private final MembersInjector<WebViewPresenter> webViewPresenterMembersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<IRouter> routerProvider;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<IWebViewService> webViewServiceProvider;

  public WebViewPresenter_Factory(
      MembersInjector<WebViewPresenter> webViewPresenterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<IRouter> routerProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<IWebViewService> webViewServiceProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider or injector is
    // stored and fails later, when get() uses it.
    assert webViewPresenterMembersInjector != null;
    this.webViewPresenterMembersInjector = webViewPresenterMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert webViewServiceProvider != null;
    this.webViewServiceProvider = webViewServiceProvider;
  }

  @Override
  public WebViewPresenter get() {
    // The arguments must follow the WebViewPresenter constructor's order of activity, router,
    // login manager and web view service, and they are evaluated left to right.
    return MembersInjectors.injectMembers(
        webViewPresenterMembersInjector,
        new WebViewPresenter(
            activityProvider.get(),
            routerProvider.get(),
            loginManagerProvider.get(),
            webViewServiceProvider.get()));
  }

  public static Factory<WebViewPresenter> create(
      MembersInjector<WebViewPresenter> webViewPresenterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<IRouter> routerProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<IWebViewService> webViewServiceProvider) {
    return new WebViewPresenter_Factory(
        webViewPresenterMembersInjector,
        activityProvider,
        routerProvider,
        loginManagerProvider,
        webViewServiceProvider);
  }
}
