/*
 * Builds UpdateService instances for the dependency-injection graph by keeping one provider per
 * constructor argument. Each get call asks all three providers for a value and passes them to the
 * public injected constructor. The providers are fixed once the factory is constructed.
 */
package com.valsavio.android.beam;

import com.valsavio.android.startup.LazyStartable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateService_Factory implements Factory<UpdateService> {
  private final Provider<LazyStartable<IBeamService>> lazyBeamServiceProvider;
  private final Provider<IClientDownloader> clientDownloaderProvider;
  private final Provider<IVersionDownloader> versionDownloaderProvider;

  public UpdateService_Factory(
      Provider<LazyStartable<IBeamService>> lazyBeamServiceProvider,
      Provider<IClientDownloader> clientDownloaderProvider,
      Provider<IVersionDownloader> versionDownloaderProvider) {
    // These null checks are assert statements, so they run only when assertions are enabled. They
    // test the providers themselves, not the values the providers later supply.
    assert lazyBeamServiceProvider != null;
    this.lazyBeamServiceProvider = lazyBeamServiceProvider;
    assert clientDownloaderProvider != null;
    this.clientDownloaderProvider = clientDownloaderProvider;
    assert versionDownloaderProvider != null;
    this.versionDownloaderProvider = versionDownloaderProvider;
  }

  @Override
  public UpdateService get() {
    // Every call builds a new service, so two calls give two services, each with its own
    // in-progress flag.
    return new UpdateService(
        lazyBeamServiceProvider.get(),
        clientDownloaderProvider.get(),
        versionDownloaderProvider.get());
  }

  /**
   * Static creation method that returns the factory through its interface type.
   */
  public static Factory<UpdateService> create(
      Provider<LazyStartable<IBeamService>> lazyBeamServiceProvider,
      Provider<IClientDownloader> clientDownloaderProvider,
      Provider<IVersionDownloader> versionDownloaderProvider) {
    return new UpdateService_Factory(
        lazyBeamServiceProvider, clientDownloaderProvider, versionDownloaderProvider);
  }
}
