/*
 * Builds ProgressiveService for the Dagger graph. Each get call takes one IRaptorService and one
 * IGameRegistry from their providers, constructs a new service, and runs the members injector on
 * it before returning. create is a static shortcut to the constructor. The null checks in the
 * constructor run only when assertions are enabled.
 */
package com.valsavio.android.games.progressives;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.raptor.IRaptorService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProgressiveService_Factory implements Factory<ProgressiveService> {
  private final MembersInjector<ProgressiveService> progressiveServiceMembersInjector;

  private final Provider<IRaptorService> raptorServiceProvider;

  private final Provider<IGameRegistry> gameRegistryProvider;

  public ProgressiveService_Factory(
      MembersInjector<ProgressiveService> progressiveServiceMembersInjector,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IGameRegistry> gameRegistryProvider) {
    // With assertions disabled, a null argument is stored and only fails later inside get.
    assert progressiveServiceMembersInjector != null;
    this.progressiveServiceMembersInjector = progressiveServiceMembersInjector;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
  }

  @Override
  public ProgressiveService get() {
    // No instance is cached here, so each call creates a new ProgressiveService unless the
    // surrounding graph scopes it.
    return MembersInjectors.injectMembers(
        progressiveServiceMembersInjector,
        new ProgressiveService(raptorServiceProvider.get(), gameRegistryProvider.get()));
  }

  public static Factory<ProgressiveService> create(
      MembersInjector<ProgressiveService> progressiveServiceMembersInjector,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IGameRegistry> gameRegistryProvider) {
    // Performs the same steps as calling the constructor directly.
    return new ProgressiveService_Factory(
        progressiveServiceMembersInjector, raptorServiceProvider, gameRegistryProvider);
  }
}
