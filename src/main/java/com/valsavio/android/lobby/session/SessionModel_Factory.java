/*
 * Creates a SessionModel from the login manager provider, then runs the members injector on it
 * before handing it to Dagger.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.login.ILoginManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SessionModel_Factory implements Factory<SessionModel> {
  private final MembersInjector<SessionModel> sessionModelMembersInjector;
  private final Provider<ILoginManager> loginManagerProvider;

  public SessionModel_Factory(
      MembersInjector<SessionModel> sessionModelMembersInjector,
      Provider<ILoginManager> loginManagerProvider) {
    assert sessionModelMembersInjector != null;
    this.sessionModelMembersInjector = sessionModelMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public SessionModel get() {
    // The instance is built first and then passed through the members injector, so any injected
    // fields or methods on SessionModel or its superclasses are filled before the object is
    // returned.
    return MembersInjectors.injectMembers(
        sessionModelMembersInjector, new SessionModel(loginManagerProvider.get()));
  }

  public static Factory<SessionModel> create(
      MembersInjector<SessionModel> sessionModelMembersInjector,
      Provider<ILoginManager> loginManagerProvider) {
    return new SessionModel_Factory(sessionModelMembersInjector, loginManagerProvider);
  }
}
