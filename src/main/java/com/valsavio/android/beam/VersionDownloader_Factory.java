/*
 * Supplies VersionDownloader instances to the dependency-injection graph from four providers, one
 * per constructor argument. Each get call asks every provider afresh.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.IBeamDB;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionDownloader_Factory implements Factory<VersionDownloader> {
  private final Provider<IBeamDB> beamDbProvider;
  private final Provider<IBeamFileResolver> fileResolverProvider;
  private final Provider<IBeamDownloader> downloaderProvider;
  private final Provider<IPriorityDownloadQueue> downloadQueueProvider;

  public VersionDownloader_Factory(
      Provider<IBeamDB> beamDbProvider,
      Provider<IBeamFileResolver> fileResolverProvider,
      Provider<IBeamDownloader> downloaderProvider,
      Provider<IPriorityDownloadQueue> downloadQueueProvider) {
    // These asserts run only when assertions are enabled, and they check the providers, not the
    // values those providers later return.
    assert beamDbProvider != null;
    this.beamDbProvider = beamDbProvider;
    assert fileResolverProvider != null;
    this.fileResolverProvider = fileResolverProvider;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
    assert downloadQueueProvider != null;
    this.downloadQueueProvider = downloadQueueProvider;
  }

  @Override
  public VersionDownloader get() {
    // Each call creates a separate downloader, so disposing one leaves the others' database,
    // resolver and downloader references intact.
    return new VersionDownloader(
        beamDbProvider.get(),
        fileResolverProvider.get(),
        downloaderProvider.get(),
        downloadQueueProvider.get());
  }

  /**
   * Static creation method that returns the factory through its interface type.
   */
  public static Factory<VersionDownloader> create(
      Provider<IBeamDB> beamDbProvider,
      Provider<IBeamFileResolver> fileResolverProvider,
      Provider<IBeamDownloader> downloaderProvider,
      Provider<IPriorityDownloadQueue> downloadQueueProvider) {
    return new VersionDownloader_Factory(
        beamDbProvider, fileResolverProvider, downloaderProvider, downloadQueueProvider);
  }
}
