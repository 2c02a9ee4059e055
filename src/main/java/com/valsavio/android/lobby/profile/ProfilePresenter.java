/*
 * Drives the lobby profile screen: it reads settings, login and language state for the view, and
 * turns user actions into router navigation, dialogs and calls on the session delegates.
 * Confirmation flows go through DialogDelegate and continue in Bolts onSuccess continuations,
 * which act only on a positive DialogResult to log out or apply a new language. The host is
 * expected to call init() before use and to forward pause(), resume() and stop() to it. dispose()
 * releases the delegates, the router and the subscription manager, and drops its references to the
 * plain services.
 */
package com.valsavio.android.lobby.profile;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.language.LanguageSet;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.RadioListDialog;
import com.valsavio.android.lobby.dialogs.YesNoDialog;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.LogoutDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfilePresenter extends ActivityPresenter<ProfileView> {
    private static final Logger LOG = LoggerFactory.getLogger(ProfilePresenter.class.getSimpleName());

    /**
     * Static and not final, so any class in this package can swap the tracker that every instance
     * reports to.
     */
    static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    /**
     * Package-private, unlike the other collaborators, so code in this package can reach the
     * logout and pit-boss delegates directly.
     */
    LogoutDelegate mLogoutDelegate;
    VirtualPitBossDelegate mVirtualPitBossDelegate;

    /**
     * Created in the constructor rather than injected, so this presenter owns it and releases it
     * in dispose().
     */
    private AndroidSubscriptionManager mSubscriptionManager;

    private ILanguageModel mLanguageModel;
    private INetworkService mNetworkService;
    private ISettingsWrapper mSettingsService;
    private ILoginManager mLoginManager;
    private IRouter mRouter;
    private SessionReminderDelegate mSessionReminderDelegate;
    private ProfileModel mProfileModel;
    private RoutingAnimationDelegate mRoutingAnimationDelegate;
    private DialogDelegate mDialogDelegate;

    @Inject
    public ProfilePresenter(
            ILanguageModel languageModel,
            INetworkService networkService,
            ISettingsService settingsService,
            ILoginManager loginManager,
            IRouter router,
            SessionReminderDelegate sessionReminderDelegate,
            ProfileModel profileModel,
            LogoutDelegate logoutDelegate,
            DialogDelegate dialogDelegate,
            RoutingAnimationDelegate routingAnimationDelegate,
            VirtualPitBossDelegate virtualPitBossDelegate) {
        mLanguageModel = languageModel;
        mNetworkService = networkService;
        // The injected ISettingsService is converted once through Settings.unwrap, and
        // getVersionText and getProfileItemList read only the resulting wrapper.
        mSettingsService = Settings.unwrap(settingsService);
        mLoginManager = loginManager;
        mRouter = router;
        mSessionReminderDelegate = sessionReminderDelegate;
        mProfileModel = profileModel;
        mLogoutDelegate = logoutDelegate;
        mRoutingAnimationDelegate = routingAnimationDelegate;

        mSubscriptionManager = new AndroidSubscriptionManager(LOG);

        mDialogDelegate = dialogDelegate;
        mVirtualPitBossDelegate = virtualPitBossDelegate;
    }

    private void showConfirmLogoutDialog() {
        // With onSuccess, the continuation is skipped if the dialog task fails or is cancelled, so
        // in that case neither logout nor tracking happens.
        mDialogDelegate
                .showChoiceDialog(new YesNoDialog("logout_title", "logout_confirmation_message", true), null)
                .onSuccess(new Continuation<DialogResult, Void>() {
                    @Override
                    public Void then(Task<DialogResult> task) throws Exception {
                        String trackingEvent;
                        // On yes the session is ended in a fixed order: the LogoutDelegate first,
                        // then the pit-boss delegate, then the view. On no nothing is changed.
                        if (task.getResult().isPositive()) {
                            // log out of the lobby
                            mLogoutDelegate.doLogout();
                            mVirtualPitBossDelegate.onLogout();
                            getView().doLogout();
                            trackingEvent = "USER_CLICKED_LOGOUT_YES";
                        } else {
                            trackingEvent = "USER_CLICKED_LOGOUT_NO";
                        }

                        // Both answers are tracked under the LOBBY category, so the event name is
                        // the only thing that differs.
                        ANALYTICS.event("LOBBY", trackingEvent);

                        return null;
                    }
                });
    }

    /**
     * Navigates without closing this screen, unlike goBack and responsibleGaming.
     */
    public void accountHistoryRequest() {
        mRouter.navigateTo("/accountHistory");
        mRoutingAnimationDelegate.animateToNext();
    }

    public void autoLogin() {
        // Toggles from the login manager's current value, not the model's, then writes the same
        // value to both. For example, enabled true becomes false in both places.
        boolean newLoginValue = !mLoginManager.getAutoLoginEnabled();

        mLoginManager.setAutoLoginEnabled(newLoginValue);
        mProfileModel.setAutoLoginEnabled(newLoginValue);
    }

    @Override
    public void dispose() {
        // Each owned collaborator goes through Disposer.dispose, and its field keeps whatever that
        // call returns. The plain services below are released only by setting them to null.
        mSessionReminderDelegate = Disposer.dispose(mSessionReminderDelegate);
        mRoutingAnimationDelegate = Disposer.dispose(mRoutingAnimationDelegate);
        mRouter = Disposer.dispose(mRouter);
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
        mLogoutDelegate = Disposer.dispose(mLogoutDelegate);
        mVirtualPitBossDelegate = Disposer.dispose(mVirtualPitBossDelegate);

        mLanguageModel = null;
        mNetworkService = null;
        mSettingsService = null;
        mLoginManager = null;
    }

    public ArrayList<ProfileItem> getProfileItemList() {
        // Builds a new list on each call from the wrapped settings, the login manager and the
        // language model.
        return ProfileItem.getItems(mSettingsService, mLoginManager, mLanguageModel);
    }

    public String getVersionText() {
        String brand = mSettingsService.core().getBrandName();
        // Joins the installed app version and the active beam version with a colon. For example,
        // 5.2.0 and 17 give 5.2.0:17; with region EU and brand B the result is 5.2.0:17:EU-B, or
        // 5.2.0:17-B when no region is set.
        String version = mSettingsService.core().getInstalledAppVersion().toString() + ":" + mSettingsService.beam().getActiveVersion();
        String region = mSettingsService.getLobby().getRegion();

        // Append the region when one is set.
        if (StringUtils.hasValue(region)) {
            version += ":" + region;
        }

        return version + "-" + brand;
    }

    public void goBack() {
        // navigateToNext reports whether there was a next route. If not, the router falls back to
        // the default view with the matching animation. The screen closes in both cases.
        if (mRouter.navigateToNext()) {
            mRoutingAnimationDelegate.animateToNext();
        } else {
            mRouter.navigateToDefaultView();
            mRoutingAnimationDelegate.animateToDefault();
        }

        close();
    }

    @Override
    protected void init() {
        // Starts the language model and login manager that getProfileItemList, autoLogin and the
        // language dialog read from.
        mLanguageModel.start();
        mLoginManager.start();
    }

    public void languageChangeRequested() {
        // Does nothing when no view is attached.
        if (isViewAttached()) {
            // languageSet is captured once and reused in the continuation, so the dialog's rows
            // and the getLanguageByPosition lookup come from the same set.
            final LanguageSet languageSet = mLanguageModel.getLanguages();
            Collection<String> languageCollection = languageSet.getLanguageDisplayNames();
            String[] languageArray = languageCollection.toArray(new String[languageCollection.size()]);
            // The model's current locale index preselects a row in the radio list.
            final RadioListDialog radioListDialog =
                    new RadioListDialog("select_language_title", languageArray, mLanguageModel.getLocaleSelectionIndex());

            mDialogDelegate
                    .showChoiceDialog(radioListDialog, null)
                    .onSuccess(new Continuation<DialogResult, Void>() {
                        @Override
                        public Void then(Task<DialogResult> task) throws Exception {
                            if (task.getResult().isPositive()) {
                                // set the locale selected by the user
                                languageSelected(languageSet.getLanguageByPosition(radioListDialog.getSelectedIndex()));
                            }

                            return null;
                        }
                    });
        }
    }

    public void languageSelected(LanguageInfo lLanguage) {
        // The view resets its locale only while attached, but the model is updated either way, so
        // the model records the choice even without a view.
        if (isViewAttached()) {
            getView().resetLocale(lLanguage);
        }

        mLanguageModel.setSelectedLanguage(lLanguage);
    }

    public void logout() {
        showConfirmLogoutDialog();
    }

    public void pause() {
        // Forwards the pause to the session reminder and pit-boss delegates; resume() mirrors it.
        mSessionReminderDelegate.pause();
        mVirtualPitBossDelegate.pause();
    }

    public void responsibleGaming() {
        // Pushes the route matched for /profile before navigating, so the profile route is on the
        // router ahead of /responsibleGaming. This screen is then closed.
        mRouter.pushRoute(mRouter.match("/profile"));
        mRouter.navigateTo("/responsibleGaming");
        mRoutingAnimationDelegate.animateToNext();
        close();
    }

    public void resume() {
        mSessionReminderDelegate.resume();
        mVirtualPitBossDelegate.resume();
    }

    public void stop() {
        // Asks the dialog delegate to clear all of its dialogs when the screen stops.
        mDialogDelegate.clearAllDialogs();
    }
}
