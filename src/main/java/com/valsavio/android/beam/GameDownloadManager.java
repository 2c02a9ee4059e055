/*
 * Chooses which download proxy to hand out for a game. If the beam service is disabled, or its
 * active version lacks a package with the game's name, callers get a shared inert proxy that
 * reports ready and queues nothing. Otherwise a new proxy is built over the shared downloader,
 * priority queue and game state manager, with a file manager and file resolver requested from
 * their providers. UE4 games get a variant that also uses the Unreal game file store.
 */
package com.valsavio.android.beam;

import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.progress.DownloadProgress;
import com.valsavio.android.games.GameType;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;

/**
 * Creates instances of {@code IGameDownloadProxy} for managing a game
 * download.
 */
public class GameDownloadManager implements IDisposable, IGameDownloadManager {
    /**
     * Holds no state, so one instance is shared by all callers.
     */
    private static final IGameDownloadProxy EMPTY_PROXY = new EmptyGameDownloadProxy();

    /**
     * Read through get on each create call rather than in the constructor.
     */
    private LazyStartable<IBeamService> mLazyBeamService;
    private IAndroidVFileStoreFactory mFileStoreFactory;
    /**
     * Kept as providers rather than instances, so each create call asks for its own resolver and
     * file manager.
     */
    private Provider<IBeamFileResolver> mFileResolverProvider;
    private Provider<IBeamFileManager> mBeamFileManagerProvider;
    private IBeamDownloader mDownloader;
    private IPriorityDownloadQueue mDownloadQueue;
    private IGameStateManager mGameStateManager;

    @Inject
    public GameDownloadManager(IAndroidVFileStoreFactory fileStoreFactory,
               LazyStartable<IBeamService> beamService,
               Provider<IBeamFileResolver> fileResolverProvider,
               Provider<IBeamFileManager> beamFileManagerProvider,
               IBeamDownloader downloader,
               IPriorityDownloadQueue downloadQueue,
               IGameStateManager gameStateManager) {
        // Unlike the other arguments, the file store factory is not null-checked; only the UE4
        // branch uses it.
        mFileStoreFactory = fileStoreFactory;
        mLazyBeamService = Guard.againstNull(beamService, "beamService");
        mFileResolverProvider = Guard.againstNull(fileResolverProvider, "fileResolverProvider");
        mBeamFileManagerProvider = Guard.againstNull(beamFileManagerProvider,
                                                     "beamFileManagerProvider");
        mDownloader = Guard.againstNull(downloader, "downloader");
        mDownloadQueue = Guard.againstNull(downloadQueue, "downloadQueue");
        mGameStateManager = Guard.againstNull(gameStateManager, "gameStateManager");
    }

    @Override
    @Deprecated
    public IGameDownloadProxy create(IGameInfo game) {
        Guard.againstNull(game, "game");

        // Enabled state and active version are read on every call, so proxies made at different
        // times may target different versions.
        IBeamService beamService = mLazyBeamService.get();
        IGameDownloadProxy proxy;
        if (!beamService.isEnabled()) {
            proxy = EMPTY_PROXY;
        } else {
            IVersionProxy versionProxy = beamService.getActiveVersionProxy();
            // The lookup is by game name, so the name must match a package in the active version.
            if (!versionProxy.hasPackage(game.getName())) {
                // The active version does not have the game requested, so
                // return an empty proxy.
                proxy = EMPTY_PROXY;
            } else {
                // One file manager is shared by whichever proxy is returned.
                IBeamFileManager fileManager = mBeamFileManagerProvider.get();

                GameDownloadProxy gameDownloadProxy =
                        new GameDownloadProxy(game,
                                              versionProxy,
                                              mDownloader,
                                              mDownloadQueue,
                                              mFileResolverProvider.get(),
                                              fileManager,
                                              mGameStateManager);

                // Return a proxy aware of game type.
                if (game.getGameType() == GameType.UE4) {
                    // Use the game file store for unreal
                    proxy = new UE4GameDownloadProxy(game,
                                                     versionProxy,
                                                     mDownloader,
                                                     mDownloadQueue,
                                                     fileManager,
                                                     mFileStoreFactory.getUnrealGameFileStore(),
                                                     mGameStateManager);
                } else {
                    proxy = gameDownloadProxy;
                }
            }
        }

        return proxy;
    }

    @Override
    public void dispose() {
        // Clears the fields create reads, so create must not be called after dispose; the
        // downloader, queue and state manager are left as they are.
        mBeamFileManagerProvider = null;
        mFileResolverProvider = null;
        mLazyBeamService = Disposer.<LazyStartable<IBeamService>>dispose(mLazyBeamService);
        mFileStoreFactory = null;
    }

    private static final class EmptyGameDownloadProxy implements IGameDownloadProxy {
        EmptyGameDownloadProxy() {
            // no-op.
        }

        @Override
        public void cancel() {
            // no-op
        }

        @Override
        public Observable<Boolean> checkReady() {
            // Reports ready immediately, in both the Rx and Task forms, so callers waiting on
            // readiness do not block.
            return Observable.just(true);
        }

        @Override
        public Task<Boolean> checkReadyAsync() {
            return Task.forResult(true);
        }

        @Override
        public void dispose() {
            // no-op
        }

        @Override
        public String getGameName() {
            return "";
        }

        @Override
        public Observable<DownloadProgress> progress() {
            // Completes without emitting any progress.
            return Observable.empty();
        }

        @Override
        public Task<IDownloadGroup> queueDownload() {
            // Returns a DownloadGroup from a builder with nothing set.
            return Task.forResult(DownloadGroup.builder().build());
        }

        @Override
        public void start() {
            // no-op
        }
    }
}
