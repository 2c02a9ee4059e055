/*
 * Sets UE4GameService's lazyRaptorService field from a Dagger Provider, which injectDependencies
 * relies on during onCreate.
 */
package com.valsavio.android.ue4;

import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.startup.LazyStartable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UE4GameService_MembersInjector implements MembersInjector<UE4GameService> {
  private final Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider;

  public UE4GameService_MembersInjector(
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider) {
    // A Java assert, checked only when assertions are enabled.
    assert lazyRaptorServiceProvider != null;
    this.lazyRaptorServiceProvider = lazyRaptorServiceProvider;
  }

  @Override
  public void injectMembers(UE4GameService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so the provider decides if instances are shared.
    instance.lazyRaptorService = lazyRaptorServiceProvider.get();
  }

  public static MembersInjector<UE4GameService> create(
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider) {
    return new UE4GameService_MembersInjector(lazyRaptorServiceProvider);
  }

  /**
   * Static form that sets the field on an existing instance without making an injector.
   */
  public static void injectLazyRaptorService(
      UE4GameService instance,
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider) {
    instance.lazyRaptorService = lazyRaptorServiceProvider.get();
  }
}
