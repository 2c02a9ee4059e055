/*
 * Dagger factory that builds a SessionService from three providers and then hands it to a members
 * injector. Each get call asks every provider for a value and creates a new SessionService; the
 * static create method only wraps the given providers.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.login.ILoginManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SessionService_Factory implements Factory<SessionService> {
  private final MembersInjector<SessionService> sessionServiceMembersInjector;

  private final Provider<ILoginManager> loginManagerProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<SessionBroadcaster> sessionBroadcasterProvider;

  public SessionService_Factory(
      MembersInjector<SessionService> sessionServiceMembersInjector,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<SessionBroadcaster> sessionBroadcasterProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled;
    // otherwise nulls are stored and fail later in get.
    assert sessionServiceMembersInjector != null;
    this.sessionServiceMembersInjector = sessionServiceMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert sessionBroadcasterProvider != null;
    this.sessionBroadcasterProvider = sessionBroadcasterProvider;
  }

  @Override
  public SessionService get() {
    // Constructor injection supplies the login manager, session model and broadcaster;
    // injectMembers then runs any field or method injection on the new instance and returns it.
    return MembersInjectors.injectMembers(
        sessionServiceMembersInjector,
        new SessionService(
            loginManagerProvider.get(), sessionModelProvider.get(), sessionBroadcasterProvider.get()));
  }

  public static Factory<SessionService> create(
      MembersInjector<SessionService> sessionServiceMembersInjector,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<SessionBroadcaster> sessionBroadcasterProvider) {
    return new SessionService_Factory(
        sessionServiceMembersInjector,
        loginManagerProvider,
        sessionModelProvider,
        sessionBroadcasterProvider);
  }
}
