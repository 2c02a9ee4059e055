/*
 * Builds ProfilePresenter instances for Dagger by holding one Provider per constructor argument
 * plus a MembersInjector. get() asks each provider for a value and passes the values to the
 * ProfilePresenter constructor in its parameter order. It then hands the new object to
 * MembersInjectors.injectMembers before returning it. create() is a static entry point that only
 * forwards to the constructor. The presenter receives the raw ISettingsService from its provider
 * and does the unwrapping itself.
 */
package com.valsavio.android.lobby.profile;

import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.LogoutDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  /**
   * Applied after construction, so anything it sets on the presenter is not yet present while the
   * ProfilePresenter constructor runs.
   */
  private final MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  /**
   * Each provider below is queried once per get() call, for the matching presenter constructor
   * parameter.
   */
  private final Provider<ILanguageModel> languageModelProvider;

  private final Provider<INetworkService> networkServiceProvider;

  private final Provider<ISettingsService> settingsServiceProvider;

  private final Provider<ILoginManager> loginManagerProvider;

  /**
   * Supplies the IRouter passed as the presenter's fifth constructor argument.
   */
  private final Provider<IRouter> routeProvider;

  private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;

  private final Provider<ProfileModel> profileModelProvider;

  private final Provider<LogoutDelegate> logoutDelegateProvider;

  private final Provider<DialogDelegate> dialogDelegateProvider;

  private final Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;

  private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;

  /**
   * Parameter order mirrors the ProfilePresenter constructor, with the MembersInjector placed
   * first.
   */
  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<ILanguageModel> languageModelProvider,
      Provider<INetworkService> networkServiceProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<IRouter> routeProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<ProfileModel> profileModelProvider,
      Provider<LogoutDelegate> logoutDelegateProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException only when get() calls it.
    assert profilePresenterMembersInjector != null;
    this.profilePresenterMembersInjector = profilePresenterMembersInjector;
    assert languageModelProvider != null;
    this.languageModelProvider = languageModelProvider;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert routeProvider != null;
    this.routeProvider = routeProvider;
    assert sessionReminderDelegateProvider != null;
    this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
    assert profileModelProvider != null;
    this.profileModelProvider = profileModelProvider;
    assert logoutDelegateProvider != null;
    this.logoutDelegateProvider = logoutDelegateProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert routingAnimationDelegateProvider != null;
    this.routingAnimationDelegateProvider = routingAnimationDelegateProvider;
    assert virtualPitBossDelegateProvider != null;
    this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Java evaluates the arguments left to right, so the providers are called in the listed order.
    // Each call to get() constructs a new ProfilePresenter; whether its dependencies are shared
    // depends on the providers.
    return MembersInjectors.injectMembers(
        profilePresenterMembersInjector,
        new ProfilePresenter(
            languageModelProvider.get(),
            networkServiceProvider.get(),
            settingsServiceProvider.get(),
            loginManagerProvider.get(),
            routeProvider.get(),
            sessionReminderDelegateProvider.get(),
            profileModelProvider.get(),
            logoutDelegateProvider.get(),
            dialogDelegateProvider.get(),
            routingAnimationDelegateProvider.get(),
            virtualPitBossDelegateProvider.get()));
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<ILanguageModel> languageModelProvider,
      Provider<INetworkService> networkServiceProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILoginManager> loginManagerProvider,
      Provider<IRouter> routeProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<ProfileModel> profileModelProvider,
      Provider<LogoutDelegate> logoutDelegateProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
    // Adds nothing beyond the constructor, so the null checks and argument order are the same as
    // there.
    return new ProfilePresenter_Factory(
        profilePresenterMembersInjector,
        languageModelProvider,
        networkServiceProvider,
        settingsServiceProvider,
        loginManagerProvider,
        routeProvider,
        sessionReminderDelegateProvider,
        profileModelProvider,
        logoutDelegateProvider,
        dialogDelegateProvider,
        routingAnimationDelegateProvider,
        virtualPitBossDelegateProvider);
  }
}
