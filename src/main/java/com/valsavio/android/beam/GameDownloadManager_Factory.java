/*
 * Dagger factory for GameDownloadManager. Each get call builds a new manager and resolves five
 * dependencies from their providers at that moment. The file resolver and file manager providers
 * are passed through unresolved, because the constructor takes them as providers and draws from
 * them on each create call. The static create method only wraps the seven providers.
 */
package com.valsavio.android.beam;

import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameDownloadManager_Factory implements Factory<GameDownloadManager> {
  private final Provider<IAndroidVFileStoreFactory> fileStoreFactoryProvider;

  private final Provider<LazyStartable<IBeamService>> beamServiceProvider;

  private final Provider<IBeamFileResolver> fileResolverProvider;

  private final Provider<IBeamFileManager> beamFileManagerProvider;

  private final Provider<IBeamDownloader> downloaderProvider;

  private final Provider<IPriorityDownloadQueue> downloadQueueProvider;

  private final Provider<IGameStateManager> gameStateManagerProvider;

  public GameDownloadManager_Factory(
      Provider<IAndroidVFileStoreFactory> fileStoreFactoryProvider,
      Provider<LazyStartable<IBeamService>> beamServiceProvider,
      Provider<IBeamFileResolver> fileResolverProvider,
      Provider<IBeamFileManager> beamFileManagerProvider,
      Provider<IBeamDownloader> downloaderProvider,
      Provider<IPriorityDownloadQueue> downloadQueueProvider,
      Provider<IGameStateManager> gameStateManagerProvider) {  
    // These checks run only when the JVM enables assertions; nothing else in this class rejects a
    // null provider.
    assert fileStoreFactoryProvider != null;
    this.fileStoreFactoryProvider = fileStoreFactoryProvider;
    assert beamServiceProvider != null;
    this.beamServiceProvider = beamServiceProvider;
    assert fileResolverProvider != null;
    this.fileResolverProvider = fileResolverProvider;
    assert beamFileManagerProvider != null;
    this.beamFileManagerProvider = beamFileManagerProvider;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
    assert downloadQueueProvider != null;
    this.downloadQueueProvider = downloadQueueProvider;
    assert gameStateManagerProvider != null;
    this.gameStateManagerProvider = gameStateManagerProvider;
  }

  @Override
  public GameDownloadManager get() {  
    // Argument order must match the constructor: file store factory, lazy beam service, resolver
    // provider, file manager provider, downloader, queue, state manager.
    return new GameDownloadManager(
        fileStoreFactoryProvider.get(), 
        beamServiceProvider.get(), 
        fileResolverProvider, 
        beamFileManagerProvider, 
        downloaderProvider.get(), 
        downloadQueueProvider.get(), 
        gameStateManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it adds no checks of its own.
   */
  public static Factory<GameDownloadManager> create(
      Provider<IAndroidVFileStoreFactory> fileStoreFactoryProvider,
      Provider<LazyStartable<IBeamService>> beamServiceProvider,
      Provider<IBeamFileResolver> fileResolverProvider,
      Provider<IBeamFileManager> beamFileManagerProvider,
      Provider<IBeamDownloader> downloaderProvider,
      Provider<IPriorityDownloadQueue> downloadQueueProvider,
      Provider<IGameStateManager> gameStateManagerProvider) {  
    return new GameDownloadManager_Factory(
        fileStoreFactoryProvider,
        beamServiceProvider,
        fileResolverProvider,
        beamFileManagerProvider,
        downloaderProvider,
        downloadQueueProvider,
        gameStateManagerProvider);
  }
}
