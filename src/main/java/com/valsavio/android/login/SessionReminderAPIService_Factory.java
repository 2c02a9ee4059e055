/*
 * Supplies SessionReminderAPIService instances to Dagger. get takes one value from each provider
 * in the constructor's parameter order, builds the service, and then runs member injection on the
 * new instance before returning it. create is a static shortcut to the constructor with the same
 * arguments. The null checks are assert statements, so they only take effect when Java assertions
 * are enabled.
 */
package com.valsavio.android.login;

import com.valsavio.android.settings.ISettingsService;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SessionReminderAPIService_Factory implements Factory<SessionReminderAPIService> {
  /**
   * Applied after construction, so any injected members are set only once the constructor has
   * already subscribed its streams.
   */
  private final MembersInjector<SessionReminderAPIService> sessionReminderAPIServiceMembersInjector;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider;

  public SessionReminderAPIService_Factory(
      MembersInjector<SessionReminderAPIService> sessionReminderAPIServiceMembersInjector,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider) {
    assert sessionReminderAPIServiceMembersInjector != null;
    this.sessionReminderAPIServiceMembersInjector = sessionReminderAPIServiceMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert sessionReminderBroadcasterProvider != null;
    this.sessionReminderBroadcasterProvider = sessionReminderBroadcasterProvider;
  }

  @Override
  public SessionReminderAPIService get() {
    // Each call asks every provider again, so the providers' own scopes decide whether
    // dependencies are shared between instances.
    return MembersInjectors.injectMembers(
        sessionReminderAPIServiceMembersInjector,
        new SessionReminderAPIService(
            loginManagerProvider.get(),
            settingsServiceProvider.get(),
            httpClientProvider.get(),
            sessionReminderBroadcasterProvider.get()));
  }

  /**
   * Takes the same five arguments in the same order as the constructor; swapping providers of the
   * same type would pass the wrong dependency.
   */
  public static Factory<SessionReminderAPIService> create(
      MembersInjector<SessionReminderAPIService> sessionReminderAPIServiceMembersInjector,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider) {
    return new SessionReminderAPIService_Factory(
        sessionReminderAPIServiceMembersInjector,
        loginManagerProvider,
        settingsServiceProvider,
        httpClientProvider,
        sessionReminderBroadcasterProvider);
  }
}
