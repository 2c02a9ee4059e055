/*
 * Builds SessionReminderService instances for Dagger. Each get() pulls a fresh value from each of
 * the three providers, constructs a new service with them, and then passes it through the members
 * injector before returning it.
 */
package com.valsavio.android.login;

import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SessionReminderService_Factory implements Factory<SessionReminderService> {
  private final MembersInjector<SessionReminderService> sessionReminderServiceMembersInjector;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider;

  public SessionReminderService_Factory(
      MembersInjector<SessionReminderService> sessionReminderServiceMembersInjector, 
      Provider<ILoginManager> loginManagerProvider, 
      Provider<ISettingsService> settingsServiceProvider, 
      Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later inside get().
    assert sessionReminderServiceMembersInjector != null;
    this.sessionReminderServiceMembersInjector = sessionReminderServiceMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert sessionReminderBroadcasterProvider != null;
    this.sessionReminderBroadcasterProvider = sessionReminderBroadcasterProvider;
  }

  @Override
  public SessionReminderService get() {
    // The constructor arguments are evaluated in the order login manager, settings, broadcaster,
    // and injectMembers runs only after the constructor has returned.
    return MembersInjectors.injectMembers(
        sessionReminderServiceMembersInjector, 
        new SessionReminderService(
            loginManagerProvider.get(), 
            settingsServiceProvider.get(), 
            sessionReminderBroadcasterProvider.get()));
  }

  /**
   * Does the same as the constructor; the static form lets callers obtain the factory as the
   * Factory interface.
   */
  public static Factory<SessionReminderService> create(
      MembersInjector<SessionReminderService> sessionReminderServiceMembersInjector, 
      Provider<ILoginManager> loginManagerProvider, 
      Provider<ISettingsService> settingsServiceProvider, 
      Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider) {  
    return new SessionReminderService_Factory(
        sessionReminderServiceMembersInjector, 
        loginManagerProvider, 
        settingsServiceProvider, 
        sessionReminderBroadcasterProvider);
  }
}
