/*
 * Drives the lobby game browser screen. init sends the app to the startup route while startup is
 * unfinished; otherwise it starts the session, game registry and category services and attaches
 * every Rx subscription to one subscription manager. resume and pause set the visibility flag and
 * pass the call on to the reminder and pit boss delegates; resume also shows any pending intent
 * error. Drawer picks, back presses and the exit and logout confirmations go through the router
 * and dialog delegate, each recording an analytics event. dispose hands the services and delegates
 * to Disposer, so the methods that use them should not run afterwards.
 */
package com.valsavio.android.lobby.browser;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ErrorDialog;
import com.valsavio.android.lobby.dialogs.YesNoDialog;
import com.valsavio.android.lobby.enums.DrawerItemType;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.ISessionService;
import com.valsavio.android.lobby.session.LogoutDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.IContentProxySettings;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.web.WebViewType;
import com.valsavio.mobileweb.NwjcVersionString;
import com.squareup.okhttp.OkHttpClient;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Unit;

public class BrowserPresenter extends ActivityPresenter<BrowserView> {
    /**
     * Named by the simple class name; the constructor also passes it to the subscription manager.
     */
    private static final Logger LOG             = LoggerFactory.getLogger(BrowserPresenter.class.getSimpleName());
    /**
     * One tracker shared by every presenter instance, used for the screen view and the exit and
     * logout events.
     */
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    /**
     * True between resume and pause. The session subscription closes the screen on logout only
     * while this is false.
     */
    private boolean                        mIsVisible;
    /**
     * Set from outside through setIntentErrorMessage, shown on the next resume, and cleared only
     * after its dialog succeeds.
     */
    private String                         mIntentErrorMessage;
    private IRouter                        mRouter;
    private DialogDelegate                 mDialogDelegate;
    private ISessionService                mSessionService;
    private IRaptorService                 mRaptorService;
    private IBannerService                 mBannerService;
    private ITranslationMap                mTranslationMap;
    private ISettingsWrapper               mSettingsService;
    private DrawerModel                    mDrawerModel;
    private IStartupCoordinator            mStartupCoordinator;
    private ILoginManager                  mLoginManager;
    private ILanguageModel                 mLanguageModel;
    private LogoutDelegate                 mLogoutDelegate;
    private SessionReminderDelegate        mSessionReminderDelegate;
    private RoutingAnimationDelegate       mRoutingAnimationDelegate;
    private VirtualPitBossDelegate         mVirtualPitBossDelegate;
    /**
     * Owns every subscription made in init and setupVirtualPitBossSubscriptions, so the exit path
     * can drop them all with one unsubscribe call.
     */
    private AndroidSubscriptionManager     mSubscriptionManager;
    private IGameCategoryManager           mGameCategoryManager;
    private IGameRegistry                  mGameRegistry;
    /**
     * Built from the injected HTTP client and handed to the view in init and again on each resume.
     */
    private NwjcVersionString              mNwjcVersionString;

    /**
     * Only stores dependencies; nothing is started here. Services start in init, so a presenter
     * that is redirected to startup never starts them.
     */
    @Inject
    public BrowserPresenter(IRouter router, DialogDelegate dialogDelegate, ISessionService sessionService, IRaptorService raptorService,
                            IBannerService bannerService, ISettingsService settingsService, DrawerModel drawerModel,
                            IStartupCoordinator startupCoordinator,
                            ILoginManager loginManager, ILanguageModel languageModel, LogoutDelegate logoutDelegate,
                            SessionReminderDelegate sessionReminderDelegate, RoutingAnimationDelegate routingAnimationDelegate,
                            VirtualPitBossDelegate virtualPitBossDelegate,
                            IGameRegistry gameRegistry, IGameCategoryManager gameCategoryManager, ITranslationMap translationMap, OkHttpClient client)
    {
        mIsVisible = false;
        mRouter = router;
        mDialogDelegate = dialogDelegate;
        mSessionService = sessionService;
        mRaptorService = raptorService;
        mBannerService = bannerService;
        mTranslationMap = translationMap;
        // All settings getters below read through this unwrapped wrapper on each call, so they see
        // current values; dispose nulls it.
        mSettingsService = Settings.unwrap(settingsService);
        mDrawerModel = drawerModel;
        mStartupCoordinator = startupCoordinator;
        mLoginManager = loginManager;
        mLanguageModel = languageModel;
        mLogoutDelegate = logoutDelegate;
        mSessionReminderDelegate = sessionReminderDelegate;
        mRoutingAnimationDelegate = routingAnimationDelegate;
        mVirtualPitBossDelegate = virtualPitBossDelegate;
        mSubscriptionManager = new AndroidSubscriptionManager(LOG);
        mGameCategoryManager = gameCategoryManager;
        mGameRegistry = gameRegistry;
        mNwjcVersionString = new NwjcVersionString(client);
    }

    /**
     * Does nothing when the message is null or empty. The message is cleared only in the success
     * continuation, so if the dialog task fails the text stays and the next resume shows it again.
     */
    private void displayIntentErrorMessage() {
        if (StringUtils.hasValue(mIntentErrorMessage)) {
            mDialogDelegate.showNormalDialog(new ErrorDialog(mIntentErrorMessage), null)
                .onSuccess(new Continuation<DialogResult, Void>() {
                    @Override
                    public Void then(Task<DialogResult> task) throws Exception {
                        mIntentErrorMessage = null;

                        // The view may have detached while the dialog was open, so it is checked
                        // before use.
                        if (isViewAttached()) {
                            getView().clearIntentErrorMessage();
                        }
                        return null;
                    }
                });
        }
    }

    /**
     * Links the pit boss delegate both ways: routes it asks to launch go to the router, and dialog
     * visibility from the dialog delegate is fed back to it.
     */
    private void setupVirtualPitBossSubscriptions() {
        mSubscriptionManager.subscribe(mVirtualPitBossDelegate.observeExecuteLaunchAction(), new ActionOnlySubscriber<String>() {
            public void navigate(String route) {
                LOG.debug("Executing Route : " + route);
                mRouter.navigateTo(route);
            }

            @Override
            public void call(String route) {
                navigate(route);
            }
        });

        // A second subscription to the same dialog stream; init adds another one that closes the
        // drawer.
        mSubscriptionManager.subscribe(mDialogDelegate.observeIfDialogsAreDisplaying(), new ActionOnlySubscriber<Boolean>() {
            public void onDialogsDisplaying(Boolean isDisplaying) {
                mVirtualPitBossDelegate.dialogVisible(isDisplaying);
            }

            @Override
            public void call(Boolean isDisplaying) {
                onDialogsDisplaying(isDisplaying);
            }
        });
    }

    private void showAccountDeactivatedDialog() {
        mDialogDelegate.showNormalDialog(new BasicDialog("ACCOUNT_DEACTIVATED_TITLE", "ACCOUNT_DEACTIVATED_MESSAGE"), null);
    }

    /**
     * On yes, logs out of the Raptor client, drops every subscription, tells the pit boss
     * delegate, and only then closes the view. On no, only the EXIT_NO event is recorded.
     */
    private void showConfirmExitDialog() {
        ANALYTICS.event("LOBBY", "SHOW_EXIT");
        mDialogDelegate.showChoiceDialog(new YesNoDialog("exit_title", "exit_confirmation_message", true), null)
            .onSuccess(new Continuation<DialogResult, Void>() {
                @Override
                public Void then(Task<DialogResult> task) throws Exception {
                    String action = "";

                    if (task.getResult().isPositive()) {
                        mRaptorService.getRaptorClient().logout();

                        mSubscriptionManager.unsubscribe();
                        mVirtualPitBossDelegate.onLogout();

                        action = "EXIT_YES";

                        ANALYTICS.event("LOBBY", action);
                        getView().closeAndExit();
                    } else {
                        action = "EXIT_NO";
                        ANALYTICS.event("LOBBY", action);
                    }

                    return null;
                }
            });
    }

    /**
     * Puts the model's stored selection back on the view first. Choosing logout never updates that
     * selection, so the highlight returns to the last item that was navigated to.
     */
    private void showConfirmLogoutDialog() {
        getView().setDrawerSelection(mDrawerModel.getDrawerSelection());

        ANALYTICS.event("LOBBY", "SHOW_LOGOUT_CONFIRM");
        mDialogDelegate.showChoiceDialog(new YesNoDialog("logout_title", "logout_confirmation_message", true), null)
            .onSuccess(new Continuation<DialogResult, Void>() {
                @Override
                public Void then(Task<DialogResult> task) throws Exception {
                    // On yes, logs out through the delegate and tells the pit boss delegate; on
                    // no, the drawer is closed. Either way the chosen action name is recorded.
                    String action = "";
                    if (task.getResult().isPositive()) {
                        mLogoutDelegate.doLogout();
                        mVirtualPitBossDelegate.onLogout();
                        action = "USER_CLICKED_LOGOUT_YES";
                    } else {
                        getView().closeDrawer();
                        action = "USER_CLICKED_LOGOUT_NO";
                    }
                    ANALYTICS.event("LOBBY", action);

                    return null;
                }
            });
    }

    /**
     * Each disposable field is passed to Disposer and replaced with what it returns. The settings,
     * language model and category manager are simply dropped, while fields such as the login
     * manager stay set.
     */
    @Override
    public void dispose() {
        mSessionService = Disposer.dispose(mSessionService);
        mRouter = Disposer.dispose(mRouter);
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mSessionReminderDelegate = Disposer.dispose(mSessionReminderDelegate);
        mRoutingAnimationDelegate = Disposer.dispose(mRoutingAnimationDelegate);
        mLogoutDelegate = Disposer.dispose(mLogoutDelegate);
        mVirtualPitBossDelegate = Disposer.dispose(mVirtualPitBossDelegate);
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
        mSettingsService = null;
        mLanguageModel = null;
        mGameCategoryManager = null;
    }

    /**
     * UNKNOWN items are ignored. Logout opens the confirmation and closes the drawer but leaves
     * the stored selection alone. Any other item becomes the stored selection and its route is
     * opened with a flag appended, so "/slots" becomes "/slots?fromDrawer=true", followed by the
     * forward animation.
     */
    public void drawerItemSelected(DrawerItem item) {
        if (!item.getType().equals(DrawerItemType.UNKNOWN)) {
            if (item.getType().equals(DrawerItemType.LOGOUT)) {
                showConfirmLogoutDialog();
                getView().closeDrawer();
            } else {
                setCurrentDrawerSelection(item);
                mRouter.navigateTo(item.getRoute() + "?fromDrawer=true");
                mRoutingAnimationDelegate.animateToNext();
            }
        }
    }

    /**
     * Read from settings on each call; this needs the wrapper that dispose nulls.
     */
    public ILobbySettings getLobbySettings() {
        return mSettingsService.getLobby();
    }

    public ILoginManager getLoginManager() {
        return mLoginManager;
    }

    /**
     * Its remote origin URI is the one passed along with the version string in init and resume.
     */
    public IContentProxySettings getProxySettings() {
        return mSettingsService.gameContentProxy();
    }

    public ITranslationMap getTranslationMap() {
        return mTranslationMap;
    }

    /**
     * Inverse of the banner service's canShow, so a true result means banners stay hidden.
     */
    public boolean hideBanners() {
        return !mBannerService.canShow();
    }

    @Override
    protected void init() {
        // When startup is incomplete and the router accepts "/startup", init stops here, and
        // nothing is started or subscribed. When the router refuses the route, init carries on as
        // if startup were complete.
        if (!mStartupCoordinator.checkStartupState(StartupState.COMPLETE)) {
            if (mRouter.navigateTo("/startup")) {
                return;
            }
        }

        // The services are started before any of their streams are subscribed to below.
        mSessionService.start();
        mGameRegistry.start();
        mGameCategoryManager.start();

        // account status 3 means the account is deactivated
        if (mLoginManager.getUserSession() != null && mLoginManager.getUserSession().getInfo().accountStatus() == 3) {
            showAccountDeactivatedDialog();
        }

        ANALYTICS.screen("GAME_BROWSER");

        // A locale change only triggers a view refresh while a view is attached.
        mSubscriptionManager.subscribe(mLanguageModel.localeChanged(), new ActionOnlySubscriber<LanguageInfo>() {
            public void onLocaleChanged(LanguageInfo languageInfo) {
                if (isViewAttached()) {
                    getView().refreshLocale();
                }
            }

            @Override
            public void call(LanguageInfo languageInfo) {
                onLocaleChanged(languageInfo);
            }
        });

        // Only LOGGED_OUT closes the screen, and only while it is paused. A logout while the
        // screen is visible leaves it open.
        mSubscriptionManager.subscribe(mSessionService.observeSessionState(), new ActionOnlySubscriber<SessionStatus>() {
            public void onSessionState(SessionStatus status) {
                if (status.equals(SessionStatus.LOGGED_OUT) && !mIsVisible) {
                    close();
                }
            }

            @Override
            public void call(SessionStatus status) {
                onSessionState(status);
            }
        });

        // Any dialog appearing closes the drawer, so the drawer never stays open under a dialog.
        mSubscriptionManager.subscribe(mDialogDelegate.observeIfDialogsAreDisplaying(), new ActionOnlySubscriber<Boolean>() {
            public void onDialogsDisplaying(Boolean isDisplaying) {
                if (isDisplaying) {
                    getView().closeDrawer();
                }
            }

            @Override
            public void call(Boolean isDisplaying) {
                onDialogsDisplaying(isDisplaying);
            }
        });

        // When categories change, the manager's current collection is pushed to the view, but only
        // while a view is attached.
        mSubscriptionManager.subscribe(mGameCategoryManager.categoriesUpdated(), new ActionOnlySubscriber<Unit>() {
            public void onCategoriesUpdated(Unit unit) {
                if (isViewAttached() && getView() != null) {
                    getView().update(mGameCategoryManager.getCategoryCollection());
                }
            }

            @Override
            public void call(Unit unit) {
                onCategoriesUpdated(unit);
            }
        });

        // The pit boss subscriptions are attached before initService is called.
        setupVirtualPitBossSubscriptions();
        mVirtualPitBossDelegate.initService();

        // Gives the view the version string source together with the proxy's remote origin.
        getView().setVersionString(mNwjcVersionString, getProxySettings().getRemoteOriginUri());
    }

    /**
     * The router gets the first chance to go back, then the view's own back handling. The exit
     * confirmation shows only when both return false.
     */
    public void navigateBack() {
        if (!mRouter.navigateToNext() && !getView().navigateBack()) {
            showConfirmExitDialog();
        }
    }

    /**
     * Clearing the flag arms the session subscription's close-on-logout path while the screen is
     * in the background.
     */
    public void pause() {
        mIsVisible = false;
        mSessionReminderDelegate.pause();
        mVirtualPitBossDelegate.pause();
    }

    /**
     * The flag is set first, then the delegates resume and any pending intent error is shown. The
     * balance is refreshed only for a logged-in user, and the version string timer restarts on
     * every resume.
     */
    public void resume() {
        mIsVisible = true;
        mSessionReminderDelegate.resume();
        mVirtualPitBossDelegate.resume();
        displayIntentErrorMessage();

        if (mLoginManager != null && mLoginManager.isLoggedIn()) {
            mLoginManager.updateBalance();
        }

        getView().startVersionStringTimer(mNwjcVersionString, getProxySettings().getRemoteOriginUri());
    }

    /**
     * Stored in the shared drawer model; showConfirmLogoutDialog reads it back to restore the
     * highlight.
     */
    public void setCurrentDrawerSelection(DrawerItem drawerItem) {
        mDrawerModel.setDrawerSelection(drawerItem);
    }

    /**
     * Not shown immediately; it waits for the next resume.
     */
    public void setIntentErrorMessage(String message) {
        mIntentErrorMessage = message;
    }

    /**
     * Read from lobby settings on every call.
     */
    public boolean showCategoryCounter() {
        return mSettingsService.getLobby().showCategoryCounter();
    }

    /**
     * The home tab is shown only when the settings URL list has an entry for the Homepage web view
     * type.
     */
    boolean showHomeTab() {
        return mSettingsService.getUrls().hasUrl(WebViewType.Homepage);
    }
}
