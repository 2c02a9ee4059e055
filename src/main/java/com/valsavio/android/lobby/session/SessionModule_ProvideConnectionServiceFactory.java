/*
 * Supplies IConnectionService by asking SessionModule to map the ConnectionService drawn from the
 * provider on each get() call.
 */
package com.valsavio.android.lobby.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideConnectionServiceFactory
    implements Factory<IConnectionService> {
  private final SessionModule module;
  private final Provider<ConnectionService> serviceProvider;

  public SessionModule_ProvideConnectionServiceFactory(
      SessionModule module, Provider<ConnectionService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public IConnectionService get() {
    // Checks the module's result for null. A null return throws NullPointerException with this
    // message instead of being injected.
    return Preconditions.checkNotNull(
        module.provideConnectionService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IConnectionService> create(
      SessionModule module, Provider<ConnectionService> serviceProvider) {
    return new SessionModule_ProvideConnectionServiceFactory(module, serviceProvider);
  }
}
