/*
 * Counts how long a logged-in real user has been in session and reminds them at a fixed interval,
 * but only when the lobby setting enables reminders at initialization. On login the interval comes
 * from the player info. A one-second timer then adds to the total and counts down to the next
 * reminder. When the countdown ends, it broadcasts the duration, resets the countdown and pushes
 * the total into a subject that doInitialize forwards to the broadcaster for display. A
 * fifteen-second timer also broadcasts the running total. Logout and dismissal push the
 * Long.MIN_VALUE sentinel, and logout also stops both timers; the timer state is guarded by the
 * instance lock.
 */
package com.valsavio.android.login;

import com.valsavio.android.Disposer;
import com.valsavio.android.StartableService;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.util.Guard;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.Unit;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SessionReminderService extends StartableService implements ISessionReminderService {
    private static final Logger LOG = LoggerFactory.getLogger(SessionReminderService.class);

    /**
     * Seconds counted since the timers were created; only a logout resets it to 0.
     */
    private long mTotalSessionDurationInSeconds = 0;
    private long mSecondsTillNextReminder = 0;
    /**
     * Stays 3600 until a real-user login replaces it with the session's reminder interval; it also
     * gates the logout cleanup.
     */
    private long mTimerIntervalInSeconds = 3600;

    private Subscription mTimerSubscription;
    private Subscription mTimerUpdateSubscription;
    /**
     * Seeded with the sentinel so that a subscriber arriving before any reminder receives nothing
     * visible after filtering.
     */
    private BehaviorSubject<Long> mSessionDuration = BehaviorSubject.create(Long.MIN_VALUE);
    private Observable<Long> mSessionDurationObservable;

    private ISessionReminderBroadcaster mSessionReminderBroadcaster;
    private ISettingsService mSettingsService;
    private ILoginManager mLoginManager;

    @Inject
    public SessionReminderService(
            @Nonnull ILoginManager loginManager,
            @Nonnull ISettingsService settingsService,
            @Nonnull ISessionReminderBroadcaster broadcaster) {
        mSessionReminderBroadcaster = broadcaster;
        mSettingsService = Guard.againstNull(settingsService, "settingsService");
        mLoginManager = Guard.againstNull(loginManager, "loginManager");

        // Long.MIN_VALUE marks "no duration to show" and is filtered out
        mSessionDurationObservable = Observable.create(
                new Observable.OnSubscribe<Long>() {
                    // Each subscription to the wrapper subscribes to the subject itself, so it
                    // first gets the latest value, and a sentinel is dropped rather than passed
                    // on.
                    @Override
                    public void call(final Subscriber<? super Long> subscriber) {
                        mSessionDuration.subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long value) {
                                if (value != Long.MIN_VALUE) {
                                    subscriber.onNext(value);
                                }
                            }
                        });
                    }
                }
        );

    }

    private void dismissReminder() {
        // Replacing the last value with the sentinel keeps a later subscriber from seeing a stale
        // duration; the timers keep running, so the next reminder still comes.
        mSessionDuration.onNext(Long.MIN_VALUE);
        LOG.debug("reminderDismissed");
        mSessionReminderBroadcaster.reminderDismissed();
    }

    private void showSessionReminderDialog() {
        LOG.debug("Attempting to show Session Reminder Dialog");
        // With the timers already running, this only resets the countdown. For example, with a
        // 3600 interval, tick 3600 publishes a total of 3600 and the next reminder follows at
        // 7200.
        startSessionTimer(mTimerIntervalInSeconds);
        if (mTotalSessionDurationInSeconds > 0) {
            mSessionDuration.onNext(mTotalSessionDurationInSeconds);
            LOG.debug("Total session duration: " + mTotalSessionDurationInSeconds);
        }
    }

    private synchronized void startSessionTimer(long timerIntervalInSeconds) {
        LOG.debug("Start Session Timer for " + timerIntervalInSeconds + " seconds.");
        if (timerIntervalInSeconds > 0) {
            mSecondsTillNextReminder = timerIntervalInSeconds;
            // Only the first call after a logout creates the two intervals; later calls just reset
            // the countdown.
            if (mTimerSubscription == null) {
                mTimerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                        .subscribe(new ActionOnlySubscriber<Long>() {
                            @Override
                            public void call(Long tick) {
                                synchronized (SessionReminderService.this) {
                                    // A tick that was already queued when logout cleared the field
                                    // is ignored, so the reset total is not advanced again.
                                    if (mTimerSubscription == null) {
                                        return;
                                    }
                                    mTotalSessionDurationInSeconds++;
                                    mSecondsTillNextReminder--;
                                    // Using "<= 0" rather than "== 0" still fires if the countdown
                                    // was set while already at or below zero.
                                    if (mSecondsTillNextReminder <= 0) {
                                        LOG.debug("Timer Complete. Check if we need to show dialog.");
                                        mSessionReminderBroadcaster.sessionDurationUpdate(mTotalSessionDurationInSeconds);
                                        showSessionReminderDialog();
                                    }
                                }
                            }
                        });
                mTimerUpdateSubscription = Observable.interval(15, TimeUnit.SECONDS)
                        .subscribe(new ActionOnlySubscriber<Long>() {
                            @Override
                            public void call(Long tick) {
                                synchronized (SessionReminderService.this) {
                                    if (mTimerUpdateSubscription == null) {
                                        return;
                                    }
                                    mSessionReminderBroadcaster.sessionDurationUpdate(mTotalSessionDurationInSeconds);
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void doInitialize() {
        // The setting is read once, so enabling reminders later has no effect until doInitialize
        // runs again.
        if (Settings.unwrap(mSettingsService).getLobby().sessionRemindersEnabled()) {
            mSessionDurationObservable.subscribe(new ActionOnlySubscriber<Long>() {
                @Override
                public void call(Long duration) {
                    mSessionReminderBroadcaster.displaySessionDuration(duration);
                }
            });

            mSessionReminderBroadcaster.observeDismissReminder().subscribe(new ActionOnlySubscriber<Unit>() {
                @Override
                public void call(Unit unit) {
                    LOG.debug("observeDismissReminder");
                    dismissReminder();
                }
            });

            mLoginManager.loginStatus().subscribe(new Action1<LoginEvent>() {
                @Override
                public void call(final LoginEvent event) {
                    final LoginState state = event.getState();
                    switch (state) {
                        case LoggedOut:
                            LOG.debug("Logged Out");
                            synchronized (SessionReminderService.this) {
                                // The cleanup depends on the interval, not on whether the timers
                                // exist; mSecondsTillNextReminder is left as is because
                                // startSessionTimer overwrites it.
                                if (mTimerIntervalInSeconds > 0) {
                                    mSessionDuration.onNext(Long.MIN_VALUE);
                                    mTotalSessionDurationInSeconds = 0;
                                    // The tick callbacks check these fields for null, so the
                                    // values stored back from Disposer.dispose decide whether a
                                    // late tick is ignored.
                                    mTimerSubscription = Disposer.dispose(mTimerSubscription);
                                    mTimerUpdateSubscription = Disposer.dispose(mTimerUpdateSubscription);
                                }
                            }
                            break;
                        case LoggedIn:
                            // Guests and any other non-REAL users never start the timers; the
                            // interval is re-read on each real login.
                            if (mLoginManager.getUserSession().getUserType().equals(UserType.REAL)) {
                                mTimerIntervalInSeconds = mLoginManager.getUserSession().getInfo().reminderInterval();
                                LOG.debug("Logged In. Interval: " + mTimerIntervalInSeconds + " seconds");
                                if (mTimerIntervalInSeconds > 0) {
                                    startSessionTimer(mTimerIntervalInSeconds);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Package-private, so only classes in this package can observe the filtered duration stream
     * directly.
     */
    Observable<Long> sessionDuration() {
        return mSessionDurationObservable;
    }
}
