/*
 * Builds SilentLoginReturnPresenter instances for Dagger. Each get creates a presenter from the
 * session-model and settings-service providers and then runs the members injector on it. create
 * wraps the constructor.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SilentLoginReturnPresenter_Factory
    implements Factory<SilentLoginReturnPresenter> {
  /**
   * Applied after construction to each presenter that get returns.
   */
  private final MembersInjector<SilentLoginReturnPresenter> silentLoginReturnPresenterMembersInjector;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<ISettingsService> settingsServiceProvider;

  /**
   * The asserts reject null arguments only when assertions are enabled.
   */
  public SilentLoginReturnPresenter_Factory(
      MembersInjector<SilentLoginReturnPresenter> silentLoginReturnPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ISettingsService> settingsServiceProvider) {
    assert silentLoginReturnPresenterMembersInjector != null;
    this.silentLoginReturnPresenterMembersInjector = silentLoginReturnPresenterMembersInjector;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  /**
   * Each call yields a new presenter, with arguments read from the providers in constructor order.
   */
  @Override
  public SilentLoginReturnPresenter get() {
    return MembersInjectors.injectMembers(
        silentLoginReturnPresenterMembersInjector,
        new SilentLoginReturnPresenter(sessionModelProvider.get(), settingsServiceProvider.get()));
  }

  /**
   * Static factory method that forwards all three arguments to the constructor.
   */
  public static Factory<SilentLoginReturnPresenter> create(
      MembersInjector<SilentLoginReturnPresenter> silentLoginReturnPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ISettingsService> settingsServiceProvider) {
    return new SilentLoginReturnPresenter_Factory(
        silentLoginReturnPresenterMembersInjector, sessionModelProvider, settingsServiceProvider);
  }
}
