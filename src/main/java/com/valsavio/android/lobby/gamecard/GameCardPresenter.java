/*
 * Downloads a game's files before opening the game, showing progress and recovering from errors on
 * the way. setGame loads the game info; without a known game, startupGameDownloadProxy does
 * nothing. resume schedules startupGameDownloadProxy on the UI thread after 150 ms. That call
 * replaces the download proxy and runs startGameDownload, which routes straight to the game when
 * nothing is left to fetch, and otherwise reveals the card, feeds progress to updateProgress and
 * routes on completion. Progress errors go to handleLoadError, which shows a return-to-list
 * dialog, offers a retry, or waits for reconnection; the last two can restart the proxy, while
 * pause, cancelDownload and dispose stop the work.
 */
package com.valsavio.android.lobby.gamecard;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.beam.BeamCancellationException;
import com.valsavio.android.beam.BeamInsufficientDiskSpaceException;
import com.valsavio.android.beam.BeamInvalidConnectionStateException;
import com.valsavio.android.beam.BeamUnknownPackageException;
import com.valsavio.android.beam.GameDownloadManager;
import com.valsavio.android.beam.IDownloadGroup;
import com.valsavio.android.beam.IGameDownloadProxy;
import com.valsavio.android.beam.progress.DownloadProgress;
import com.valsavio.android.beam.progress.IProgressIndicator;
import com.valsavio.android.beam.progress.ProgressIndicators;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ProgressDialog;
import com.valsavio.android.lobby.routing.LobbyRoutes;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.google.common.base.Optional;

import java.util.Locale;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameCardPresenter extends ActivityPresenter<GameCardView> {
	/**
	 * Also handed to both subscription managers, so their errors are logged under this class.
	 */
	static final Logger LOG = LoggerFactory.getLogger(GameCardPresenter.class);

	public static final Executor UI_THREAD_EXECUTOR = Task.UI_THREAD_EXECUTOR;
	static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

	private AndroidSubscriptionManager mSubscriptionManager;
	private IRouter mRouter;
	private IGameRegistry mGameRegistry;
	private IConnectionService mConnectionService;
	private INetworkService mNetworkService;
	private GameDownloadManager mGameDownloadManager;
	/**
	 * Null until the first startup; each startup disposes the old proxy and creates a new one,
	 * which is why pause checks for null.
	 */
	IGameDownloadProxy mGameDownloadProxy;
	private IVFileManager mFileManager;
	DialogDelegate mDialogDelegate;

	private ModuleIdentifier mGameId;
	private IGameInfo mGameInfo;
	/**
	 * Created once and kept across proxy restarts, so every proxy's progress goes into the same
	 * indicator.
	 */
	private IProgressIndicator mProgressIndicator = ProgressIndicators.total();
	/**
	 * Set once the progress UI is revealed, so a retried download does not reload the icon or
	 * reveal the content again; it also gates the DOWNLOAD_COMPLETE event and is cleared by
	 * completion and navigateBack.
	 */
	boolean mIsDownloading = false;
	/**
	 * Set only by cancelDownload; it makes handleLoadError ignore cancellation errors and stops a
	 * late completion from routing to the game.
	 */
	boolean mUserCancelled = false;
	String mGameName = "unknown";

	/**
	 * Created by resume and cancelled by pause and dispose, so a delayed start that has not run
	 * yet never runs.
	 */
	private CancellationTokenSource mDownloadCancellationTokenSource;
	private Task<Void> mDownloadTask;
	/**
	 * Incremented each time the retry dialog is offered; handleLoadError stops offering it once
	 * this reaches 3.
	 */
	private int mDownloadRetryCount = 0;

	/**
	 * Kept apart from mSubscriptionManager so pause can drop the progress subscription while the
	 * connection-state subscription stays.
	 */
	final AndroidSubscriptionManager mProxySubscriptionManager;


	/**
	 * Only stores the injected collaborators; no download starts until resume.
	 */
	@Inject
	public GameCardPresenter(IRouter router, IGameRegistry gameRegistry,
							 GameDownloadManager downloadManager, IVFileManager fileManager,
							 DialogDelegate dialogDelegate, IConnectionService connectionService,
							 INetworkService networkService) {
		mRouter = router;
		mGameRegistry = gameRegistry;
		mGameDownloadManager = downloadManager;
		mFileManager = fileManager;
		mDialogDelegate = dialogDelegate;
		mConnectionService = connectionService;
		mNetworkService = networkService;
		mSubscriptionManager = new AndroidSubscriptionManager(LOG);

		// separate manager for the download progress subscription
		mProxySubscriptionManager = new AndroidSubscriptionManager(LOG);
	}

	/**
	 * A positive answer builds a fresh proxy and queues again; any other answer leaves the card.
	 * The continuation has no executor, so it runs on the thread that completes the dialog task.
	 */
	private void showRetryDownloadDialog() {
		mDialogDelegate.showChoiceDialog(new BasicDialog("download_error_title", "error_download_failed_retry", true),
				null)
				.onSuccess(new Continuation<DialogResult, Void>() {
					@Override
					public Void then(Task<DialogResult> dialogResultTask) throws Exception {
						if (dialogResultTask.getResult().isPositive()) {
							startupGameDownloadProxy();
						} else {
							navigateBack();
						}
						return null;
					}
				});
	}

	/**
	 * Only a neutral or cancelled result navigates back; any other result leaves the card open.
	 */
	private void showReturnToGamelistError(final String title, final String message) {
		mDialogDelegate.showNormalDialog(new BasicDialog(title, message, true), null)
				.onSuccess(new Continuation<DialogResult, Void>() {
					@Override
					public Void then(Task<DialogResult> dialogResultTask) throws Exception {
						if (dialogResultTask.getResult().isNeutralOrCancelled()) {
							navigateBack();
						}
						return null;
					}
				});
	}

	/**
	 * Needs mGameInfo and a fresh mGameDownloadProxy, which startupGameDownloadProxy sets before
	 * calling it.
	 */
	private void startGameDownload() {
		ANALYTICS.event("DOWNLOAD", "DOWNLOAD_START", mGameName);

		Optional<IVFile> splash = getDrawableFilePath("splash");

		if (splash.isPresent()) {
			getView().loadSplashScreen(splash.get());
		}

		// Copied into a final local so the continuation below can tell whether a splash was shown.
		final boolean hadSplashFile = splash.isPresent();

		mGameDownloadProxy.queueDownload()
				.onSuccess(new Continuation<IDownloadGroup, Void>() {
					@Override
					public Void then(Task<IDownloadGroup> iDownloadGroupTask) throws Exception {
						final IDownloadGroup downloadGroup = iDownloadGroupTask.getResult();

						// A null group means there is nothing to queue, so the game is opened
						// directly.
						if (downloadGroup == null) {
							showGame();
						} else if (downloadGroup.isCompleted() && !downloadGroup.isFaulted()) {
							showGame();
						} else {

							// A group that is completed but faulted skips this block yet still
							// subscribes to progress below.
							if (!mIsDownloading && !downloadGroup.isCompleted()) {
								LOG.debug("Game load downloadProgress");

								// If either the splash screen is to be shown, or there is no
								// button icon, we just show the content.
								Optional<IVFile> buttonIcon = getDrawableFilePath("button");
								// For example, no splash and a button icon means the icon is
								// loaded; with a splash present, no icon is loaded.
								if (!hadSplashFile && buttonIcon.isPresent()) {
									getView().loadIconBitmap(buttonIcon.get());
								}

								getView().showContent();
								mIsDownloading = true;
							}

							mProxySubscriptionManager.subscribe(mGameDownloadProxy.progress(), new ActionOnlySubscriber<DownloadProgress>() {
										@Override
										public void call(DownloadProgress progress) {
											updateProgress(progress);
										}

										@Override
										public void handleError(Throwable e) {
											// The choice of recovery is left to handleLoadError.
											handleLoadError(e);
											LOG.debug("Game load progress error");
										}

										@Override
										public void onCompleted() {
											super.onCompleted();
											LOG.debug("Game load complete - " + mGameName);

											// Only downloads that revealed the progress UI log a
											// completion, so games that were already complete
											// never send this event.
											if (mIsDownloading) {
												mIsDownloading = false;
												ANALYTICS.event("DOWNLOAD", "DOWNLOAD_COMPLETE", mGameName);
											}

											// A completion arriving after the user pressed cancel
											// must not open the game over the screen being
											// navigated to.
											if (!mUserCancelled) {
												showGame();
											}
										}
									}
							);
						}
						return null;
					}
				}, UI_THREAD_EXECUTOR)
				.continueWith(new Continuation<Void, Void>() {
					@Override
					public Void then(Task<Void> task) throws Exception {
						// on failure send a warning and close
						if (task.isFaulted()) {
							// This catches both a faulted queueDownload and any exception thrown
							// by the continuation above.
							CrashDetection.sendWarning(task.getError());
							close();
						}
						return null;
					}
				}, UI_THREAD_EXECUTOR);
	}

	/**
	 * distinctUntilChanged keeps repeated identical states from showing the dialog again. If the
	 * first state received is online, the download restarts at once.
	 */
	private void waitForReconnect() {
		mSubscriptionManager.subscribe(mConnectionService.observeConnectionState().distinctUntilChanged(),
				new ActionOnlySubscriber<Boolean>() {
					@Override
					public void call(Boolean isOnline) {
						if (!isOnline) {
							ANALYTICS.event("DOWNLOAD", "DOWNLOAD_NETWORK_DISCONNECTED");
							// Captured because inside the continuation below, this refers to the
							// Continuation, not the subscriber.
							final ActionOnlySubscriber subscriber = this;
							mDialogDelegate.showCustomDialog(new ProgressDialog("download_error_title", "error_download_disconnected", true), null)
									.onSuccess(new Continuation<DialogResult, Void>() {
										@Override
										public Void then(Task<DialogResult> dialogResultTask) throws Exception {
											// Any dialog result ends the subscription, so after
											// the dialog closes a reconnect no longer restarts the
											// download.
											subscriber.unsubscribe();
											if (dialogResultTask.getResult().isNeutralOrCancelled()) {
												navigateBack();
											}
											return null;
										}
									});
						} else {
							unsubscribe();
							mDialogDelegate.clearAllDialogs();
							startupGameDownloadProxy();
						}
					}
				});
	}

	/**
	 * The flag is set before navigating, so a cancellation error or completion that arrives
	 * afterwards is ignored.
	 */
	public void cancelDownload() {
		CrashDetection.leaveBreadcrumb(CrashDetection.BreadcrumbTypes.NAVIGATION, "Game card - cancel pressed");

		mUserCancelled = true;
		ANALYTICS.event("DOWNLOAD", "DOWNLOAD_CANCEL", mGameName);

		navigateBack();
	}

	@Override
	public void dispose() {
		// Subscriptions are dropped first, before the proxy they observe is disposed.
		mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
		// The field is final, so the returned value is not stored.
		Disposer.dispose(mProxySubscriptionManager);
		mGameDownloadProxy = Disposer.dispose(mGameDownloadProxy);
		mGameDownloadManager = Disposer.dispose(mGameDownloadManager);
		mConnectionService = Disposer.dispose(mConnectionService);
		mDialogDelegate = Disposer.dispose(mDialogDelegate);
		mRouter = Disposer.dispose(mRouter);

		// This also cancels a delayed start from resume that has not fired yet.
		BoltsUtils.disposeTask(mDownloadTask, mDownloadCancellationTokenSource);
		BoltsUtils.cancel(mDownloadCancellationTokenSource);

		mGameId = null;
		mNetworkService = null;
	}

	/**
	 * Requires mGameInfo. For example, if getMediaPath("splash") returns null, the result is
	 * absent and no file is looked up.
	 */
	Optional<IVFile> getDrawableFilePath(String name) {
		// Look up the drawable's media path for this game
		IVFilePath drawablePath = mGameInfo.getMediaPath(name);

		// Only return a file if the game has a media path
		// for the drawable.
		return drawablePath != null ? Optional.of(mFileManager.getFile(drawablePath)) : Optional.absent();
	}

	void handleLoadError(Throwable error) {
		// Only a cancellation after cancelDownload is ignored; any other cancellation goes through
		// the checks below.
		if (error instanceof BeamCancellationException && mUserCancelled) {
			return;
		}

		// Runs before the connection state is read for the log line and for isConnected below.
		mNetworkService.checkCurrentConnectionState();

		LOG.debug("HANDLE DOWNLOAD ERROR - " + mNetworkService.getCurrentConnectionState(), error);
		ANALYTICS.event("DOWNLOAD", "DOWNLOAD_ERROR", mGameName + error.getMessage());

		if (error instanceof BeamUnknownPackageException) {
			CrashDetection.sendWarning(error);
			showReturnToGamelistError("download_error_title", "error_download_failed");
		} else if (error instanceof BeamInsufficientDiskSpaceException) {
			CrashDetection.sendWarning(error);
			showReturnToGamelistError("upgrade_error_title", "error_upgrade_insufficient_space");
		} else if (error instanceof BeamInvalidConnectionStateException) {
			NetworkConnectionState state = ((BeamInvalidConnectionStateException) error).getConnectionState();
			// Only DISCONNECTED waits for reconnection; any other state returns without a dialog
			// or navigation.
			switch(state) {
				case DISCONNECTED:
					waitForReconnect();
					break;
				default:
					break;
			}
		} else {
			if (!mNetworkService.isConnected()) {
				waitForReconnect();
			} else {
				// offer a manual retry up to three times
				if (mDownloadRetryCount < 3) {
					showRetryDownloadDialog();
					mDownloadRetryCount++;
				} else {
					CrashDetection.sendWarning(error);
					showReturnToGamelistError("download_error_title", "error_download_failed");
				}
			}
		}
	}

	@Override
	protected void init() {
	}

	/**
	 * Clearing the flag keeps a later completion from logging DOWNLOAD_COMPLETE. Routing happens
	 * only while a view is attached: first the next route, then the default view, then the card
	 * closes.
	 */
	public void navigateBack() {
		mIsDownloading = false;

		if (isViewAttached()) {
			getView().disableCancelButton();

			if (!mRouter.navigateToNext()) {
				mRouter.navigateToDefaultView();
			}

			close();
		}
	}

	/**
	 * Stops progress updates, cancels a delayed start that has not run yet, and cancels the active
	 * proxy. The proxy object stays until the next startup or dispose() disposes it.
	 */
	public void pause() {
		mProxySubscriptionManager.unsubscribe();
		BoltsUtils.disposeTask(mDownloadTask, mDownloadCancellationTokenSource);
		BoltsUtils.cancel(mDownloadCancellationTokenSource);

		if(mGameDownloadProxy != null){
			mGameDownloadProxy.cancel();
		}
	}

	/**
	 * The token goes to both the delay and the continuation, so a cancel from pause or dispose
	 * stops the start during the delay or just before the continuation runs.
	 */
	public void resume() {
		mDownloadCancellationTokenSource = new CancellationTokenSource();
		CancellationToken token = mDownloadCancellationTokenSource.getToken();

		// start the download after a short delay
		mDownloadTask = Task.delay(150L, token)
				.onSuccess(new Continuation<Void, Void>() {
					@Override
					public Void then(Task<Void> task) throws Exception {
						startupGameDownloadProxy();
						return null;
					}
				}, UI_THREAD_EXECUTOR, token);
	}

	/**
	 * An unknown game leaves mGameInfo null and mGameName as "unknown", so later startups create
	 * no proxy.
	 */
	public void setGame(ModuleIdentifier gameId) {
		mGameId = Guard.againstNull(gameId, "gameId");
		mGameInfo = mGameRegistry.getGame(gameId);
		if (mGameInfo != null) {
			mGameName = mGameInfo.getName();
			ANALYTICS.event("LOBBY", "GAME_CARD", mGameName);
		}
	}

	/**
	 * The card closes only if routing succeeds; otherwise it stays open.
	 */
	void showGame() {
		LOG.trace("showGame()");
		if (mRouter.navigateTo(LobbyRoutes.game(mGameId))) {
			close();
		}
	}

	/**
	 * The old proxy is disposed before the new one is made; if mGameInfo is null, the field is
	 * left null.
	 */
	void startupGameDownloadProxy() {
		mGameDownloadProxy = Disposer.dispose(mGameDownloadProxy);
		if (mGameInfo != null) {
			mGameDownloadProxy = mGameDownloadManager.create(mGameInfo);
			startGameDownload();
		}
	}

	/**
	 * The indicator is updated even with no view attached. For example, 42.567 gives a bar value
	 * of 42 and the text "42.57%", with the decimal separator taken from the default locale.
	 */
	void updateProgress(DownloadProgress progress) {
		mProgressIndicator.updateProgress(progress);
		int value = (int) mProgressIndicator.percentFilesComplete();

		if (isViewAttached()) {
			getView().setDownloadProgress(value, String.format(Locale.getDefault(), "%.2f", mProgressIndicator.percentFilesComplete()) + "%");
		}
	}


}
