/*
 * Drives one game's content from a readiness check to a finished download. isReady asks the
 * version proxy for the package, fetches its file manifest once and caches the files the resolver
 * reports missing. queueDownload uses that cache to check disk space, build a named download group
 * and hand it to the shared priority queue. The current group sits in an atomic slot that
 * queueDownload, startAsync, progress and cancel all read, so concurrent callers settle on one
 * group. progress polls that slot to turn file counts into DownloadProgress events, and cancel
 * ends those streams through a shared composite subscription.
 */
package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.beam.model.BeamFileCollection;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.beam.model.IBeamFileCollection;
import com.valsavio.android.beam.progress.DownloadProgress;
import com.valsavio.android.games.GameState;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.util.DisposableExecutorService;
import com.valsavio.android.util.ExecutorUtils;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.TaskObservable;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class GameDownloadProxy implements IGameDownloadProxy {
    static final Logger LOG = LoggerFactory.getLogger(GameDownloadProxy.class);

    /**
     * Upper bound on threads in the per-game pool built by createThreadPoolAndScheduler.
     */
    private static final int DEFAULT_NUM_THREADS = 3;
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    private final IGameInfo mGame;

    /**
     * The game's name serves as the package lookup key, the download group name and the queue
     * search key, so those three must agree.
     */
    private String mPackageName;

    private IVersionProxy mVersionProxy;
    private IBeamDownloader mDownloader;
    private IBeamFileResolver mFileResolver;
    private IBeamFileManager mBeamFileManager;
    private IPriorityDownloadQueue mDownloadQueue;
    private SearchCriteria mSearchCriteria;
    private IGameStateManager mGameStateManager;

    private DisposableExecutorService mExecutor;
    private CompositeSubscription mSubscriptionManager;
    private CancellationTokenSource mCancellationTokenSource;

    /**
     * Fetched once by updatePackageManifest and kept for the proxy's lifetime.
     */
    private BeamFileManifest mPackageManifest = null;
    /**
     * Null until checkMissingFiles runs; afterwards it holds the files the resolver reported
     * missing, which buildDownloadGroup and the disk space check read.
     */
    private IBeamFileCollection mMissingFiles = null;
    /**
     * Holds the one group this proxy tracks; compareAndSet lets concurrent queueDownload calls
     * agree on a single group, and cancel resets it to null.
     */
    private final AtomicReference<IDownloadGroup> mDownloadGroup;
    private LatencyTimer mGameDownloadLatencyTimer;

    public GameDownloadProxy(IGameInfo gameInfo,
                             IVersionProxy versionProxy,
                             IBeamDownloader downloader,
                             IPriorityDownloadQueue downloadQueue,
                             IBeamFileResolver fileResolver,
                             IBeamFileManager beamFileManager,
                             IGameStateManager gameStateManager) {
        mDownloadGroup = new AtomicReference<>();
        mCancellationTokenSource = new CancellationTokenSource();
        mSubscriptionManager = new CompositeSubscription();

        mGame = Guard.againstNull(gameInfo, "gameInfo");
        mPackageName = gameInfo.getName();
        mSearchCriteria = gameInfo.getSearchCriteria();
        mVersionProxy = Guard.againstNull(versionProxy, "versionProxy");
        mDownloader = Guard.againstNull(downloader, "downloader");
        mFileResolver = Guard.againstNull(fileResolver, "fileResolver");
        mBeamFileManager = Guard.againstNull(beamFileManager, "beamFileManager");
        // Clears the content manifest before updatePackageManifest supplies this game's files.
        mBeamFileManager.resetContentFileManifest();
        mDownloadQueue = Guard.againstNull(downloadQueue, "downloadQueue");
        mGameStateManager = Guard.againstNull(gameStateManager, "gameStateManager");

        createThreadPoolAndScheduler(DEFAULT_NUM_THREADS);
    }

    private void createThreadPoolAndScheduler(int maxThreads) {
        // Threads are named after the game, for example game-chess-pool for a game named chess,
        // and the pool is capped at maxThreads.
        mExecutor = new DisposableExecutorService(ExecutorUtils.newNamedCachedThreadPool("game-" + mPackageName + "-pool", maxThreads));
    }

    /**
     * Relies on mMissingFiles already being filled by checkMissingFiles; naming the group after
     * the game lets findActiveDownloadByName find it later.
     */
    IDownloadGroup buildDownloadGroup(final CancellationToken ct) {
        final DownloadGroup group = BeamPackageGroupBuilder.buildDownloadGroup(mDownloader, getMissingFiles());
        group.setName(getGameName());
        group.setCancellationToken(ct);
        return group;
    }

    @Override
    public void cancel() {
        if (getDownloadGroup() == null) {
            return;
        }

        // Unsubscribes every progress poll timer and fires the registered actions, so open
        // progress streams fail with CancellationException. The group itself is not stopped or
        // removed here, so findActiveDownloadByName can return it again.
        mSubscriptionManager.clear();

        mDownloadGroup.set(null);
    }

    boolean checkEnoughDiskSpaceExists(IBeamFileCollection missingFiles) {
        final long totalBytes = missingFiles.totalBytes();
        // Requires free space of twice the missing bytes: 300 MB missing asks for 600 MB.
        return mBeamFileManager.hasSufficientSpaceAvailable(totalBytes * 2L);
    }

    boolean checkMissingFiles() {
        // Only an answer of nothing missing is cached. While files are missing, each call asks the
        // resolver again.
        if (mMissingFiles != null && mMissingFiles.size() == 0) {
            return false;
        }

        // The manifest is fetched only on the first call, and later calls reuse it.
        updatePackageManifest();

        mMissingFiles = getMissingFiles(mPackageManifest);
        boolean missingFiles = mMissingFiles.size() != 0;

        if (!missingFiles) {
            // Marks the game INSTALLED on any check that finds nothing missing, including the one
            // made inside isReady.
            mGameStateManager.setGameState(getGame().getGameId(), GameState.INSTALLED);
        }

        return missingFiles;
    }

    @Override
    public Observable<Boolean> checkReady() {
        // Wraps the same background check as checkReadyAsync.
        return TaskObservable.just(checkReadyAsync());
    }

    @Override
    public Task<Boolean> checkReadyAsync() {
        // isReady runs on the Bolts background executor, off the caller's thread.
        return Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return isReady();
            }
        });
    }

    @Override
    public void dispose() {
        // After dispose, isReady and queueDownload would dereference the nulled fields, so the
        // proxy must not be used again.
        mExecutor = Disposer.dispose(mExecutor);
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);

        // Release references to the dependencies.
        mBeamFileManager = null;
        mFileResolver = null;
        mVersionProxy = null;
        mSearchCriteria = null;
        mDownloader = null;
    }

    public IDownloadGroup getDownloadGroup() {
        return mDownloadGroup.get();
    }

    IBeamDownloader getDownloader() {
        return mDownloader;
    }

    IGameInfo getGame() {
        return mGame;
    }

    @Override
    public String getGameName() {
        return mPackageName;
    }

    /**
     * Asks the resolver again, unlike the no-argument overload, which returns the cached result.
     */
    protected BeamFileCollection getMissingFiles(final IBeamFileCollection packageManifest) {
        return mFileResolver.getMissingFiles(packageManifest);
    }

    IBeamFileCollection getMissingFiles() {
        return mMissingFiles;
    }

    boolean isReady() {
        // The refresh comes first so that hasPackage sees current version data.
        mVersionProxy.refresh();

        boolean gameExists = mVersionProxy.hasPackage(mPackageName);
        // Returns false only when the package is known and files are missing; a package the
        // version proxy does not have is reported ready, and checkMissingFiles is then never run.
        if (gameExists && checkMissingFiles()) {
            return false;
        }

        return true;
    }

    @Override
    public Observable<DownloadProgress> progress() {
        LOG.trace("progress: subscribe");

        // A PublishSubject only passes on events emitted after a subscriber attaches.
        final PublishSubject<DownloadProgress> subject = PublishSubject.create();

        // Polls at 0 ms and then every 250 ms; each tick reads the current group, so a stream
        // opened before queueDownload emits nothing until a group is stored.
        final Subscription pollTimer = Observable.interval(0, 250L, TimeUnit.MILLISECONDS)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        LOG.trace("progress: unsubscribing from Observable.interval");
                    }
                })
                .subscribe(new ActionOnlySubscriber<Long>() {
                    @Override
                    public void call(final Long t) {
                        DownloadProgress progress;

                        IDownloadGroup group = getDownloadGroup();
                        if (group == null) {
                            LOG.warn("progress: No download group");
                            return;
                        }

                        // A completed group yields either an error or one final progress value
                        // followed by completion, after which polling stops.
                        if (group.isCompleted()) {
                            if (group.isFaulted()) {
                                LOG.warn("progress: download error");
                                subject.onError(new BeamDownloadException());
                                unsubscribeWhenSubscribed();
                            } else {
                                LOG.info("progress: download completed");
                                // Progress is built from file counts only, such as filesDownloaded
                                // 7 and size 10, never from bytes.
                                progress = DownloadProgress.createFileOnlyProgress(group.filesDownloaded(), group.size());
                                subject.onNext(progress);
                                subject.onCompleted();
                                unsubscribeWhenSubscribed();
                            }
                        } else {
                            progress = DownloadProgress.createFileOnlyProgress(group.filesDownloaded(), group.size());
                            subject.onNext(progress);
                        }
                    }
                });

        // Registering the timer in the composite lets cancel stop it.
        mSubscriptionManager.add(pollTimer);
        // This action runs when cancel clears the composite, ending the stream with
        // CancellationException instead of leaving it open.
        mSubscriptionManager.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                subject.onError(new CancellationException());
            }
        }));

        // Stops the poll timer when the caller unsubscribes or the stream terminates; the check
        // avoids unsubscribing twice.
        final Action0 unsubscriber = new Action0() {
            @Override
            public void call() {
                if (!pollTimer.isUnsubscribed()) {
                    pollTimer.unsubscribe();
                }
            }
        };

        return subject
                .doOnUnsubscribe(unsubscriber)
                .doOnTerminate(unsubscriber);
    }

    @Override
    public Task<IDownloadGroup> queueDownload() {
        // A stored group is reused, so repeat calls do not queue a second download.
        IDownloadGroup group = getDownloadGroup();
        if (group != null) {
            return Task.forResult(group);
        }

        // If we can find an existing download group with the same game name, then use it instead of creating a new one.
        group = mDownloadQueue.findActiveDownloadByName(getGameName());
        // compareAndSet adopts the found group only if no other thread stored one meanwhile; if it
        // fails, the readiness check below runs and trySetDownloadGroup returns whichever group
        // won.
        if (group != null && mDownloadGroup.compareAndSet(null, group)) {
            LOG.info("found existing download group named {}", getGameName());
            return Task.forResult(group);
        }

        // Fields are copied into locals for the background continuation.
        final IGameStateManager gameStateManager = mGameStateManager;
        final IPriorityDownloadQueue downloadQueue = mDownloadQueue;


        // If the game is ready, return an empty group; otherwise queue a new download group.
        return checkReadyAsync().onSuccess(new Continuation<Boolean, IDownloadGroup>() {
                    // Runs on the background executor, and only if the readiness check succeeded;
                    // a failed check faults the returned task.
                    @Override
                    public IDownloadGroup then(final Task<Boolean> checkResult) throws Exception {
                        IDownloadGroup g;
                        // When the game is ready, the shared empty group is returned without being
                        // stored, so later calls check readiness again.
                        if (checkResult.getResult()) {
                            g = EmptyDownloadGroup.EMPTY;
                        } else {
                            // Reads the cache filled by the isReady run that just found files
                            // missing.
                            if (!checkEnoughDiskSpaceExists(getMissingFiles())) {
                                LOG.error("Insufficient space left on device.");
                                // Throwing faults the returned task, and nothing is queued.
                                throw new BeamInsufficientDiskSpaceException();
                            }

                            IDownloadGroup newGroup = buildDownloadGroup(null);
                            // If another group was stored meanwhile, that one, already queued,
                            // is returned instead of newGroup.
                            g = trySetDownloadGroup(newGroup);
                            if (g == newGroup) {
                                downloadQueue.addGroup(g);
                            }
                            // Runs for a reused group too, so the requested game moves ahead in
                            // the queue either way.
                            g.moveToFront();

                            // Records INSTALLED once the group's task succeeds; a faulted or
                            // cancelled task leaves the state alone.
                            g.getTask().onSuccess(new Continuation<Void, Void>() {
                                @Override
                                public Void then(Task<Void> task) throws Exception {
                                    gameStateManager.setGameState(getGame().getGameId(), GameState.INSTALLED);
                                    return null;
                                }
                            });

                        }
                        return g;
                    }
        }, Task.BACKGROUND_EXECUTOR);
    }

    @Override
    @Deprecated
    public void start() {
        // The returned task is dropped, so callers cannot observe completion or failure.
        startAsync();
    }

    /**
     * Starts the download process.
     *
     * @return Returns a task that will be complete when the download is complete.
     */
    public Task<Void> startAsync() {
        // The task of a group already tracked is returned directly, skipping queueDownload.
        IDownloadGroup group = getDownloadGroup();
        if (group != null) {
            return group.getTask();
        }

        // Passed to the continuation below; if this token is cancelled before queueDownload
        // finishes, the returned task is cancelled instead of waiting on the group.
        final CancellationToken ct = mCancellationTokenSource.getToken();

        return queueDownload().onSuccessTask(new Continuation<IDownloadGroup, Task<Void>>() {
            @Override
            public Task<Void> then(final Task<IDownloadGroup> groupTask) throws Exception {
                IDownloadGroup g = groupTask.getResult();
                // A null group yields a task that has already completed.
                if (g == null) {
                    return Task.forResult((Void) null);
                }

                return g.getTask();
            }
        }, Task.BACKGROUND_EXECUTOR, ct);

    }

    protected IDownloadGroup trySetDownloadGroup(IDownloadGroup downloadGroup) {
        // Returns the argument if the slot was empty; otherwise returns the group another caller
        // stored first.
        return mDownloadGroup.compareAndSet(null, downloadGroup) == true ? downloadGroup : getDownloadGroup();
    }

    void updatePackageManifest() {
        // The manifest is fetched once, and later version refreshes do not replace it.
        if (mPackageManifest != null) {
            return;
        }

        mPackageManifest = mVersionProxy.getFilesByPackageName(mPackageName, mSearchCriteria);
        // dispose nulls the file manager, and in that case the push is skipped.
        if (mBeamFileManager != null) {
            mBeamFileManager.updateContentFileManifest(mPackageManifest);
        }
    }
}
