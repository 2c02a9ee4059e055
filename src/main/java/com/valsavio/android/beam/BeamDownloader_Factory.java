/*
 * Dagger factory that builds BeamDownloader instances from four providers. The providers are
 * supplied once, through the constructor or the static create method. Each get() call then asks
 * every provider for a value and passes them to the BeamDownloader constructor in the order web
 * client, file store, network service, URL manager.
 */
package com.valsavio.android.beam;

import com.valsavio.android.net.INetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeamDownloader_Factory implements Factory<BeamDownloader> {
  private final Provider<IWebClient> webClientProvider;

  private final Provider<IBeamFileStore> beamFileStoreProvider;

  private final Provider<INetworkService> networkServiceProvider;

  private final Provider<IBeamUrlManager> urlManagerProvider;

  public BeamDownloader_Factory(
      Provider<IWebClient> webClientProvider,
      Provider<IBeamFileStore> beamFileStoreProvider,
      Provider<INetworkService> networkServiceProvider,
      Provider<IBeamUrlManager> urlManagerProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider
    // surfaces later, as a NullPointerException inside get().
    assert webClientProvider != null;
    this.webClientProvider = webClientProvider;
    assert beamFileStoreProvider != null;
    this.beamFileStoreProvider = beamFileStoreProvider;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert urlManagerProvider != null;
    this.urlManagerProvider = urlManagerProvider;
  }

  @Override
  public BeamDownloader get() {
    // Every call builds a new BeamDownloader. Whether its dependencies are shared between
    // instances depends on what each provider returns.
    return new BeamDownloader(
        webClientProvider.get(),
        beamFileStoreProvider.get(),
        networkServiceProvider.get(),
        urlManagerProvider.get());
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<BeamDownloader> create(
      Provider<IWebClient> webClientProvider,
      Provider<IBeamFileStore> beamFileStoreProvider,
      Provider<INetworkService> networkServiceProvider,
      Provider<IBeamUrlManager> urlManagerProvider) {
    return new BeamDownloader_Factory(
        webClientProvider, beamFileStoreProvider, networkServiceProvider, urlManagerProvider);
  }
}
