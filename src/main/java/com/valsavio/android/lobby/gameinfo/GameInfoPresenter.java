/*
 * Backs the game information screen: it loads a game card model, fills the view from it, and
 * routes onward to the game, login or registration. init only does work once startup is done, or
 * when navigating to "/startup" returns false; it then starts the card service and pushes each
 * finished download to the view. requestGameCardData must run before setupGameCard and before any
 * download arrives, because both read mGameCardModel. If loading or setup throws, the presenter
 * falls back to routeToGame. routeToGame chains a session check, dialog clearing and navigation as
 * asynchronous bolts tasks. dispose releases the delegates and stops the card service.
 */
package com.valsavio.android.lobby.gameinfo;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.games.gamecards.GameCardAssetProvider;
import com.valsavio.android.games.gamecards.GameCardModel;
import com.valsavio.android.games.gamecards.GameCardService;
import com.valsavio.android.games.gamecards.GameCardStrings;
import com.valsavio.android.games.schema.GameCardColors;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.routing.LobbyRoutes;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.SessionCheckDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameInfoPresenter extends ActivityPresenter<GameInfoView> {
	private static final Logger LOG = LoggerFactory.getLogger(GameInfoPresenter.class.getSimpleName());
	/**
	 * Passed to the dialog-clearing continuation in routeToGame so that navigation and close() run
	 * on the UI thread.
	 */
	private static final Executor UI_THREAD_EXECUTOR = Task.UI_THREAD_EXECUTOR;

	private IRouter mRouter;
	private AndroidSubscriptionManager mSubscriptionManager;
	private GameCardService mGameCardService;
	/**
	 * Holds only the delegate of the routeToGame call in flight, so dispose can release it if the
	 * check has not finished.
	 */
	private SessionCheckDelegate mSessionCheckDelegate;
	private IStartupCoordinator mStartupCoordinator;
	/**
	 * Null until requestGameCardData succeeds; every model-reading helper and the download
	 * callback depend on it.
	 */
	private GameCardModel mGameCardModel;
	private ILoginManager mLoginManager;
	private DialogDelegate mDialogDelegate;
	private VirtualPitBossDelegate mVirtualPitBossDelegate;
	private SessionReminderDelegate mSessionReminderDelegate;
	private ISettingsWrapper mSettings;
	/**
	 * A Provider rather than an instance, so each routeToGame call gets its own delegate and can
	 * dispose it when the check ends.
	 */
	private Provider<SessionCheckDelegate> mSessionCheckDelegateProvider;
	private RoutingAnimationDelegate mRoutingAnimationDelegate;

	@Inject
	public GameInfoPresenter(IRouter router,
							 GameCardService gameCardService,
							 Provider<SessionCheckDelegate> sessionCheckDelegateProvider,
							 IStartupCoordinator startupCoordinator,
							 DialogDelegate dialogDelegate,
							 ILoginManager loginManager,
							 VirtualPitBossDelegate virtualPitBossDelegate,
							 SessionReminderDelegate sessionReminderDelegate,
							 ISettingsService settings,
							 RoutingAnimationDelegate routingAnimationDelegate) {

		mRouter = router;
		mGameCardService = gameCardService;
		mSessionCheckDelegateProvider = sessionCheckDelegateProvider;
		mLoginManager = loginManager;
		mDialogDelegate = dialogDelegate;
		mStartupCoordinator = startupCoordinator;
		mVirtualPitBossDelegate = virtualPitBossDelegate;
		mSessionReminderDelegate = sessionReminderDelegate;
		// Keeps the unwrapped settings because getCurrentLanguage reads the language through them.
		mSettings = Settings.unwrap(settings);
		mRoutingAnimationDelegate = routingAnimationDelegate;
	}

	private GameCardAssetProvider.FileInfo getAssetFileInfo(IVFilePath path) {
		return mGameCardModel.getGameCardAssetProvider().getAssetFileInfo(path);
	}

	/**
	 * Lower-cased so that the comparison in hideUntranslatedStrings ignores case.
	 */
	private String getCurrentLanguage() {
		return mSettings.getLanguage()
				.getCurrentLanguage()
				.toLowerCase();
	}

	/**
	 * These two helpers skip the call when there is no view; the other view setters here call
	 * getView() without that check.
	 */
	private void hideFeatures() {
		if (getView() != null) getView().hideFeatures();
	}

	private void hideJackpot() {
		if (getView() != null) getView().hideJackpot();
	}

	private void hideThumbnailsIfEmpty(HashSet<IVFilePath> thumbnailPaths) {
		if (thumbnailPaths.isEmpty()){
			getView().hideThumbnails();
		}
	}

	private void hideUntranslatedStrings() {
		if (getView() != null) {
			// If the device language is "EN" and the card language is "en", both become "en", so
			// the view hides its empty strings. If they are "fr" and "en", the view falls back to
			// its default values instead.
			if (!getCurrentLanguage().equals(mGameCardModel.getGameLanguage().toLowerCase())) {
				getView().setDefaultValues();
			}
			else {
				getView().hideEmptyStrings();
			}
		}
	}

	private void setGameCardColors(@Nonnull GameCardColors gameCardColors) {
		getView().setColors(gameCardColors);
	}

	private void setGameCardStrings(@Nonnull GameCardStrings gameCardStrings) {
		getView().setStrings(gameCardStrings);
	}

	private void setPlayForRealButton(boolean isPracticeMode) {
		if (isPracticeMode) {
			getView().showPlayForRealButton();
		}
		else {
			getView().hidePlayForRealButton();
		}
	}

	private void trySetGameCardAssets(HashMap<IVFilePath, GameCardAssetProvider.FileInfo> filepathToFileInfo) {
		for (Map.Entry<IVFilePath, GameCardAssetProvider.FileInfo> entry : filepathToFileInfo.entrySet()) {
			// Only available entries are applied now; the finish-download subscription set up in
			// init calls setAsset as downloads complete.
			if (entry.getValue().isAvailable()) {
				getView().setAsset(entry.getKey(), entry.getValue());
			}
		}
	}

	@Override
	public void dispose() {
		// Each field is reassigned to the value Disposer.dispose returns. The card service is
		// disposed directly and its field is kept.
		mVirtualPitBossDelegate = Disposer.dispose(mVirtualPitBossDelegate);
		mSessionReminderDelegate = Disposer.dispose(mSessionReminderDelegate);
		mSessionCheckDelegate = Disposer.dispose(mSessionCheckDelegate);
		mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
		mDialogDelegate = Disposer.dispose(mDialogDelegate);
		mRouter = Disposer.dispose(mRouter);
		mRoutingAnimationDelegate = Disposer.dispose(mRoutingAnimationDelegate);
		mGameCardService.dispose();
	}

	public void goBack() {
		mRouter.navigateToDefaultView();
		close();
	}

	@Override
	protected void init() {
		// Card work starts only when the startup state is COMPLETE, or when the "/startup"
		// navigation returns false.
		if (mStartupCoordinator.checkStartupState(StartupState.COMPLETE) || !mRouter.navigateTo("/startup")) {
			mGameCardService.start();

			mSubscriptionManager = new AndroidSubscriptionManager(LOG);

			mSubscriptionManager.subscribe(mGameCardService.observeFinishDownload(), new ActionOnlySubscriber<IVFile>() {
				@Override
				public void call(IVFile vfile) {
					// Looks up the file info through mGameCardModel, so a download that finishes
					// before requestGameCardData has run would read an unset model.
					getView().setAsset(vfile.getPath(), getAssetFileInfo(vfile.getPath()));
				}
			});
		}
	}

	public void pause() {
		mSessionReminderDelegate.pause();
		mVirtualPitBossDelegate.pause();
	}

	/**
	 * On failure the model field keeps its earlier value. The user is sent straight to the game
	 * and this screen closes.
	 */
	public void requestGameCardData(@Nonnull ModuleIdentifier moduleIdentifier) {
		try {
			mGameCardModel = mGameCardService.requestGameCardData(moduleIdentifier);
		}
		catch (Exception ex) {
			LOG.warn("Unable to create game card activity " + ex.getMessage());
			routeToGame(moduleIdentifier);
			close();
		}
	}

	public void resume() {
		mSessionReminderDelegate.resume();
		mVirtualPitBossDelegate.resume();
	}

	public void routeToGame(@Nonnull final ModuleIdentifier moduleIdentifier) {
		if (!mLoginManager.isLoggedIn() && mLoginManager.getLoginType().equals(LoginType.VANGUARD)) {
			// If the user is not logged in, redirect to login and set a route to the
			// corresponding game card.
			mRouter.clearRoutes();
			// Queues the matching game card route before opening "/login", so the router holds it
			// for use after login.
			mRouter.pushRoute(mRouter.match(LobbyRoutes.gameCard(moduleIdentifier)));
			mRouter.navigateTo("/login");
		}
		else {
			// Otherwise, check for a session for the user prior to allowing them to navigate to the game card.
			mSessionCheckDelegate = mSessionCheckDelegateProvider.get();

			mSessionCheckDelegate.checkForSession().onSuccess(new Continuation<Boolean, Boolean>() {
				@Override
				public Boolean then(Task<Boolean> task) throws Exception {
					// When the session check yields false, nothing is shown and the screen stays
					// open.
					if (!task.getResult()) {
						return false;
					}

					// Account status 3 means the account is deactivated
					if (mLoginManager.getUserSession().getInfo().accountStatus() == 3) {

						mDialogDelegate.showNormalDialog(new BasicDialog("ACCOUNT_DEACTIVATED_TITLE","ACCOUNT_DEACTIVATED_MESSAGE"), null);
					}
					else {
						// Hide all dialogs (if any are visible)
						mDialogDelegate.clearAllDialogs().onSuccess(new Continuation<Void, Void>() {
							@Override
							public Void then(Task<Void> task) throws Exception {
								mRouter.navigateTo(LobbyRoutes.gameCard(moduleIdentifier));
								close();

								return null;
							}
						}, UI_THREAD_EXECUTOR);
					}

					return true;
				}
			}).continueWith(new Continuation<Boolean, Void>() {
				// continueWith runs whether the previous task succeeded, failed or was cancelled,
				// so the delegate is always released.
				@Override
				public Void then(Task<Boolean> task) throws Exception {
					mSessionCheckDelegate = Disposer.dispose(mSessionCheckDelegate);

					return null;
				}
			});
		}
	}

	public void routeToRegistration(@Nonnull ModuleIdentifier moduleIdentifier) {
		// Pushes this game's info route before opening registration, then closes the screen.
		mRouter.pushRoute(mRouter.match(LobbyRoutes.gameInfo(moduleIdentifier)));
		mRouter.navigateTo("/registration");
		close();
	}

	public void setupGameCard(ModuleIdentifier moduleIdentifier) {
		try {
			// An invalid model routes to the game and returns without calling close(). An
			// exception from any step below is logged, routed to the game and followed by close().
			if (!mGameCardModel.validateGameCardModel()) {
				routeToGame(moduleIdentifier);
				return;
			}
			setPlayForRealButton(mGameCardModel.isPracticeMode());
			setGameCardColors(mGameCardModel.getGameCardColors());
			setGameCardStrings(mGameCardModel.getGameCardStrings());
			trySetGameCardAssets(mGameCardModel.getGameCardAssetProvider().getAll());
			hideThumbnailsIfEmpty(mGameCardModel.getGameCardAssetProvider().getThumbnailFiles());
			hideJackpot();
			hideFeatures();
			// Runs after setStrings, so showing default values or hiding empty strings applies to
			// the strings already set.
			hideUntranslatedStrings();
		}
		catch (Exception ex) {
			LOG.warn("Unable to create game card activity " + ex.getMessage());
			routeToGame(moduleIdentifier);
			close();
		}
	}
}
