/*
 * Keeps a toolbar view in step with the logged-in user and shows a hidden banner-tag dialog after
 * a burst of taps. init hides the view, starts the session model and login manager, then
 * subscribes to session changes, balance updates and locale changes; each handler writes to the
 * view only while it is attached. init finishes by filling the view at once if a login already
 * exists. dispose cancels the tap timer and disposes the subscriptions. toolbarClicked and the
 * timer task share mClickCount under the presenter's lock.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.IUserSession;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.BannerTag;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;

import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToolbarPresenter extends LayoutPresenter<ToolbarView> {

    private static final Logger LOG = LoggerFactory.getLogger(ToolbarPresenter.class.getSimpleName());

    private ISessionModel mSessionModel;
    private ILanguageModel mLanguageModel;
    private ILoginManager mLoginManager;
    private ITranslationMap mTranslationMap;
    private DialogDelegate mDialogDelegate;
    private ISettingsWrapper mSettings;

    private AndroidSubscriptionManager mSubscriptionManager;

    /**
     * Holds the single pending task that clears mClickCount 300 ms after the latest tap; it is
     * replaced on every tap and cancelled in dispose.
     */
    private Timer mTimer;
    /**
     * Taps seen in the current burst; toolbarClicked and the timer task read and write it only
     * while holding the presenter's lock.
     */
    int mClickCount = 0;

    @Inject
    public ToolbarPresenter (   ISessionModel sessionModel,
                         ILanguageModel languageModel,
                         ITranslationMap translationMap,
                         DialogDelegate dialogDelegate,
                         ISettingsService settingsService,
                         ILoginManager loginManager ) {

        mSessionModel = sessionModel;
        mLanguageModel = languageModel;
        mTranslationMap = translationMap;
        mDialogDelegate = dialogDelegate;
        mLoginManager = loginManager;
        // Settings are kept in unwrapped form so displayTrackingData can read the banner tags
        // later.
        mSettings = Settings.unwrap(settingsService);
    }

    @Override
    public void dispose() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
    }

    @Override protected void init() {

        // A manager from an earlier init is handed to Disposer before a new one is made, so each
        // init call starts from a fresh manager.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mSubscriptionManager = new AndroidSubscriptionManager(LOG);

        // The view stays hidden until a handler, or the check at the end of init, finds a
        // logged-in user.
        getView().show(false);

        mSessionModel.start();
        mLoginManager.start();

        mSubscriptionManager.subscribe(
            mSessionModel.userSession().changed(),
            new ActionOnlySubscriber<IUserSession>() {
                public void call(IUserSession userSession) {
                    onSessionChanged(userSession);
                }

                public void onSessionChanged(IUserSession userSession) {
                    // Session changes while logged out leave the view as it is; only a logged-in
                    // state shows it and refreshes both name and balance.
                    if (isViewAttached() && mSessionModel.isLoggedIn()) {
                        getView().show(true);
                        getView().updateUserInfo(getUserName(userSession), userSession.getBalance());
                    }
                }
            }
        );

        mSubscriptionManager.subscribe(
            mSessionModel.onBalanceUpdated(),
            new ActionOnlySubscriber<IUserSession>() {
                public void call(IUserSession readOnlySession) {
                    onBalanceUpdated(readOnlySession);
                }

                public void onBalanceUpdated(IUserSession readOnlySession) {
                    if (isViewAttached() && mSessionModel.isLoggedIn()) {
                        getView().updateBalance(readOnlySession.getBalance());
                    }
                }
            }
        );

        mSubscriptionManager.subscribe(
                mLanguageModel.localeChanged(),
                new ActionOnlySubscriber<LanguageInfo>() {
                    public void call(LanguageInfo languageInfo) {
                        onLocaleChanged(languageInfo);
                    }
                    public void onLocaleChanged(LanguageInfo languageInfo) {
                        // Reads the current session from the session model, since locale events
                        // carry only the language.
                        IUserSession session = mSessionModel.userSession().get();

                        // Real users' names are shown untranslated, so only other user types need
                        // their name looked up again in the new locale.
                        if (isViewAttached() && session != null && !isRealUser(session)) {
                            getView().updateUsername(getUserName(session));
                        }
                    }
                }
        );

        // Covers a login that already exists when init runs, taking the session from the login
        // manager rather than from the session model.
        if (isViewAttached() && mLoginManager.isLoggedIn()) {
            getView().show(true);
            IUserSession userSession = mLoginManager.getUserSession();
            getView().updateUserInfo(getUserName(userSession), userSession.getBalance());
        }
    }

    /**
     * Real users show their username as is; for any other user type the username is used as a key
     * into the translation map.
     */
    String getUserName(IUserSession userSession) {
        return isRealUser(userSession) ?
                userSession.getUsername() : mTranslationMap.getString(userSession.getUsername());
    }

    /**
     * A null session or a null user type counts as not real, so this check never dereferences
     * null.
     */
    boolean isRealUser(IUserSession userSession) {
        return userSession != null &&
               userSession.getUserType() != null &&
               userSession.getUserType().equals(UserType.REAL);
    }

    /**
     * Five taps, each within 300 ms of the one before, open the dialog. Taps at 0, 200, 400, 600
     * and 800 ms bring the count to 5, while a pause of more than 300 ms lets the timer reset the
     * count to 0 and the burst starts over.
     */
    public synchronized void toolbarClicked() {
        mClickCount++;

        // Cancelling the previous timer before scheduling a new one means only the latest tap's
        // reset can run.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ToolbarPresenter.this) {
                    mClickCount = 0;
                }
            }
        }, 300);

        if (mClickCount == 5) {
            displayTrackingData();
        }
    }

    private void displayTrackingData() {
        // Runs under the lock held by toolbarClicked. Resetting here lets a sixth quick tap start
        // a new count instead of going to 6 and never matching 5 again.
        mClickCount = 0;
        Collection<BannerTag> tags = mSettings.bannerTags().getTags();

        StringBuilder stringBuilder = new StringBuilder();
        // Writes one line per tag as key, " : ", value and a newline; with no tags the text falls
        // back to a fixed message.
        for (BannerTag bannerTag : tags) {
            stringBuilder.append(bannerTag.getKey())
                    .append(" : ")
                    .append(bannerTag.getValue())
                    .append("\n");
        }
        if (stringBuilder.length() == 0) {
            stringBuilder.append("No banner tags");
        }

        BasicDialog dialog = new BasicDialog("", stringBuilder.toString());
        mDialogDelegate.showNormalDialog(dialog, null);
    }

}
