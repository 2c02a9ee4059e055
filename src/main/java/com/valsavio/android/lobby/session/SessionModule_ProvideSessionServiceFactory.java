/*
 * Supplies ISessionService by asking SessionModule to map the SessionService drawn from the
 * provider on each get() call.
 */
package com.valsavio.android.lobby.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionServiceFactory
    implements Factory<ISessionService> {
  private final SessionModule module;
  private final Provider<SessionService> serviceProvider;

  public SessionModule_ProvideSessionServiceFactory(
      SessionModule module, Provider<SessionService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ISessionService get() {
    // Checks the module's result for null. A null return throws NullPointerException with this
    // message instead of being injected.
    return Preconditions.checkNotNull(
        module.provideSessionService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISessionService> create(
      SessionModule module, Provider<SessionService> serviceProvider) {
    return new SessionModule_ProvideSessionServiceFactory(module, serviceProvider);
  }
}
