/*
 * Builds XWalkBrowserPresenter instances for Dagger. The constructor stores one provider per
 * presenter dependency, plus a members injector. Each get() call pulls a value from every
 * provider, passes them to the presenter constructor, and then runs the members injector on the
 * new object before returning it. The static create method only forwards its arguments to the
 * constructor. Nothing is changed after construction, so one factory can answer any number of
 * get() calls.
 */
package com.valsavio.android.lobby.web;

import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.web.IWebViewService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class XWalkBrowserPresenter_Factory implements Factory<XWalkBrowserPresenter> {
  /**
   * Injects the presenter's fields and methods after it is constructed. Because get() runs it
   * last, anything it sets is not yet available inside the XWalkBrowserPresenter constructor.
   */
  private final MembersInjector<XWalkBrowserPresenter> xWalkBrowserPresenterMembersInjector;
  private final Provider<IWebViewService> webViewServiceProvider;
  private final Provider<IRouter> routerProvider;
  private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
  private final Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
  private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
  private final Provider<IConnectionService> connectionServiceProvider;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<DialogDelegate> dialogDelegateProvider;

  public XWalkBrowserPresenter_Factory(
      MembersInjector<XWalkBrowserPresenter> xWalkBrowserPresenterMembersInjector,
      Provider<IWebViewService> webViewServiceProvider,
      Provider<IRouter> routerProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
      Provider<IConnectionService> connectionServiceProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    // These asserts run only when the JVM has assertions enabled, for example with -ea. Otherwise
    // a null provider is stored as is, and the first get() that dereferences it fails with a
    // NullPointerException.
    assert xWalkBrowserPresenterMembersInjector != null;
    this.xWalkBrowserPresenterMembersInjector = xWalkBrowserPresenterMembersInjector;
    assert webViewServiceProvider != null;
    this.webViewServiceProvider = webViewServiceProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert sessionReminderDelegateProvider != null;
    this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
    assert routingAnimationDelegateProvider != null;
    this.routingAnimationDelegateProvider = routingAnimationDelegateProvider;
    assert virtualPitBossDelegateProvider != null;
    this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
  }

  @Override
  public XWalkBrowserPresenter get() {
    // The arguments are passed by position, so this list must follow the parameter order of the
    // XWalkBrowserPresenter constructor. Java evaluates arguments left to right, so the providers
    // are queried in exactly this order on every call, and each call builds a new presenter.
    return MembersInjectors.injectMembers(
        xWalkBrowserPresenterMembersInjector,
        new XWalkBrowserPresenter(
            webViewServiceProvider.get(),
            routerProvider.get(),
            sessionReminderDelegateProvider.get(),
            routingAnimationDelegateProvider.get(),
            virtualPitBossDelegateProvider.get(),
            connectionServiceProvider.get(),
            loginManagerProvider.get(),
            sessionModelProvider.get(),
            dialogDelegateProvider.get()));
  }

  /**
   * Static creator taking the same parameters in the same order as the constructor. It adds no
   * checks and no caching, so calling it twice gives two independent factories.
   */
  public static Factory<XWalkBrowserPresenter> create(
      MembersInjector<XWalkBrowserPresenter> xWalkBrowserPresenterMembersInjector,
      Provider<IWebViewService> webViewServiceProvider,
      Provider<IRouter> routerProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
      Provider<IConnectionService> connectionServiceProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    return new XWalkBrowserPresenter_Factory(
        xWalkBrowserPresenterMembersInjector,
        webViewServiceProvider,
        routerProvider,
        sessionReminderDelegateProvider,
        routingAnimationDelegateProvider,
        virtualPitBossDelegateProvider,
        connectionServiceProvider,
        loginManagerProvider,
        sessionModelProvider,
        dialogDelegateProvider);
  }
}
