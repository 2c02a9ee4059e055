/*
 * Drives the session-reminder dialog. On init it subscribes to session-duration updates from the
 * reminder broadcaster. Each update, a count of seconds, becomes a translated "hours" or "minutes"
 * message that is pushed into the view. The account-history action records an analytics event and
 * makes the broadcaster's accept, dismiss and cleared calls in that order. It then routes to
 * "/accountHistory" and clears every dialog. The one subscription lives in a subscription manager
 * that dispose releases.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.routing.AppRoutingService;
import com.valsavio.android.login.ISessionReminderBroadcaster;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReminderDialogPresenter extends LayoutPresenter<ReminderDialogView> {

    private static final Logger LOG = LoggerFactory.getLogger(ReminderDialogPresenter.class.getSimpleName());
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private IRouter mRouter;
    private ISessionReminderBroadcaster mSessionReminderBroadcaster;
    private ITranslationMap mTranslationMap;
    private DialogDelegate mDialogDelegate;
    private LazyStartable<AppRoutingService> mLazyRoutingService;

    private AndroidSubscriptionManager mSubscriptionManager;

    @Inject
    public ReminderDialogPresenter(final IRouter router,
                                   final ISessionReminderBroadcaster sessionReminderBroadcaster,
                                   final ITranslationMap translationMap,
                                   final DialogDelegate dialogDelegate,
                                   final LazyStartable<AppRoutingService> lazyRoutingService)
    {
        mRouter = router;
        mSessionReminderBroadcaster = sessionReminderBroadcaster;
        mTranslationMap = translationMap;
        mDialogDelegate = dialogDelegate;
        mLazyRoutingService = lazyRoutingService;

        mSubscriptionManager = new AndroidSubscriptionManager(LOG);
    }

    /**
     * Calls get on the lazy holder only for its effect and discards the result, so the routing
     * service is obtained before any navigation.
     */
    private void ensureStarted()
    {
        mLazyRoutingService.get();
    }

    /**
     * Integer division truncates, e.g. 5400 seconds gives 5400 / 60 / 60 = 1 hour.
     */
    private int secondsToHours(long seconds) { return (int) (seconds / 60 / 60); }
    /**
     * Gives the minutes left over after whole hours, e.g. 5400 / 60 = 90, and 90 % 60 = 30.
     */
    private int secondsToMinutes(long seconds) { return (int) (seconds / 60 % 60); }

    /**
     * After dispose the dialog delegate is null, so goToAccountHistory must not run once the
     * presenter is disposed.
     */
    @Override
    public void dispose() {
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mDialogDelegate = null;
    }
    /**
     * Picks the minutes template unless at least one whole hour remains, then fills both
     * placeholders in either template. For example, 5400 seconds gives the hours template with "1"
     * and "30", while 1500 seconds gives the minutes template with "25", and the hours value "0"
     * goes to any {hours} placeholder.
     */
    String getDurationMessage(final long seconds)
    {
        int hours = secondsToHours(seconds);
        int minutes = secondsToMinutes(seconds);
        String secondsHours = Integer.toString(hours);
        String secondsMinutes = Integer.toString(minutes);

        String hoursKey = mTranslationMap.getString("session_reminder_message_minutes");
        if(hours > 0) hoursKey = mTranslationMap.getString("session_reminder_message_hours");
        return hoursKey.replace("{hours}", secondsHours).replace("{minutes}", secondsMinutes);
    }

    public void goToAccountHistory() {
        ensureStarted();
        ANALYTICS.event("LOBBY", "SESSION_REMINDER_ACCOUNT_HISTORY");
        mSessionReminderBroadcaster.acceptReminder();
        mSessionReminderBroadcaster.dismissReminder();
        mSessionReminderBroadcaster.reminderCleared();
        mRouter.navigateTo("/accountHistory");
        mDialogDelegate.clearAllDialogs();
    }

    @Override
    protected void init() {
        // Every emitted value rewrites the dialog text, so the message follows the latest duration
        // the broadcaster reports.
        mSubscriptionManager.subscribe(mSessionReminderBroadcaster.observeSessionDurationUpdate(), new ActionOnlySubscriber<Long>() {
            @Override
            public void call(Long seconds) {
                getView().setMessageText(getDurationMessage(seconds));
            }
        });
    }
}
