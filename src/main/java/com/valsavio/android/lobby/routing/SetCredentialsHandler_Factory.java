/*
 * Dagger factory for SetCredentialsHandler. Each get call resolves an ISessionModel from the held
 * provider and passes it to a new handler, and create wraps a given provider in a new factory; the
 * constructor's assert runs only with Java assertions enabled.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.lobby.session.ISessionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCredentialsHandler_Factory implements Factory<SetCredentialsHandler> {
  private final Provider<ISessionModel> sessionModelProvider;

  public SetCredentialsHandler_Factory(Provider<ISessionModel> sessionModelProvider) {
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
  }

  @Override
  public SetCredentialsHandler get() {
    return new SetCredentialsHandler(sessionModelProvider.get());
  }

  public static Factory<SetCredentialsHandler> create(
      Provider<ISessionModel> sessionModelProvider) {
    return new SetCredentialsHandler_Factory(sessionModelProvider);
  }
}
