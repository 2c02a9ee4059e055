/*
 * Tracks how long a user of the REAL user type has been logged in, shows a session reminder every
 * configured interval, and keeps a server-side logical session in step over HTTP. The login-status
 * subscriber set up in doInitialize reads the interval on login, starts a one-second ticker, and
 * queues delete-then-start logical session requests on a single-thread executor so they run in
 * that order. The ticker counts total seconds and seconds to the next reminder; at zero it pushes
 * the total into mSessionDuration, whose filtered stream is forwarded to the broadcaster for
 * display. Accept and dismiss events come back from the broadcaster, and logout deletes the
 * logical session and resets the counters.
 */
package com.valsavio.android.login;

import com.valsavio.android.Disposer;
import com.valsavio.android.StartableService;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.settings.ISettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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

public class SessionReminderAPIService extends StartableService implements ISessionReminderService {
    private final static Logger LOG = LoggerFactory.getLogger(SessionReminderAPIService.class);

    private static final String START_LOGICAL_SESSION_METHOD = "/logicalSessions/start";
    private static final String DELETE_LOGICAL_SESSION_METHOD = "/logicalSessions";
    private static final String ACCEPT_REMINDER_METHOD = "/logicalSessions/acceptReminder";
    private long mTotalSessionDurationInSeconds = 0;    // Total intra-application session time
    private long mSecondsTillNextReminder = 0;          // The amount of seconds until our next reminder
    /**
     * Replaced on each REAL login by the session's reminderInterval, and the logout cleanup only
     * runs while it is above zero.
     */
    private long mTimerIntervalInSeconds = 3600;        // How long between reminders
    /**
     * Seeded with Long.MIN_VALUE, which stands for "no reminder pending" and is filtered out by
     * mSessionDurationObservable, so only real durations reach listeners.
     */
    private BehaviorSubject<Long> mSessionDuration;     // Total session duration in seconds

    private ISettings mSettings;                        // Configuration Settings
    private OkHttpClient mClient;                       // Http Client
    private ILoginManager mLoginManager;                // Manages our current Login
    private ISettingsService mSettingsService;

    private Timer mTimer;                               // Timer for session length
    /**
     * startSessionTimer creates the tickers only while this is null, so later calls just reset
     * mSecondsTillNextReminder and the one running ticker keeps counting.
     */
    private Subscription mTimerSubscription;            // observable subscription for session length
    private Subscription mTimerUpdateSubscription;
    private Observable<Long> mSessionDurationObservable;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(); // Runs logical session requests in order

    // Last known user/casino ids, kept so the logical session can still be deleted after logout
    private String mUsername = "";
    /**
     * Written by buildURL on the executor thread whenever a login name is present, and cleared by
     * deleteLogicalSession.
     */
    private String mCasinoId = "";

    private ISessionReminderBroadcaster mSessionReminderBroadcaster;

    @Inject
    public SessionReminderAPIService (@Nonnull final ILoginManager loginManager,
                                      @Nonnull final ISettingsService settingsService,
                                      @Nonnull final OkHttpClient httpClient,
                                      @Nonnull final ISessionReminderBroadcaster sessionReminderBroadcaster) {

        mSessionReminderBroadcaster = sessionReminderBroadcaster;

        mSessionDuration = BehaviorSubject.create(Long.MIN_VALUE);

        mSettingsService = Guard.againstNull(settingsService, "settingsService");
        mLoginManager = Guard.againstNull(loginManager, "loginManager");
        mSettings = Settings.unwrap(settingsService);

        mClient = httpClient;

        mTimer = null;

        // Each subscriber gets its own subscription to the BehaviorSubject, so it first receives
        // the latest value; a pending duration is therefore replayed, while the sentinel is
        // dropped.
        mSessionDurationObservable = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(final Subscriber<? super Long> subscriber) {
                mSessionDuration.subscribe(new Action1<Long>() {
                    @Override
                    public void call(final Long duration) {
                        // Dismiss and logout push Long.MIN_VALUE, so this check keeps them from
                        // triggering a reminder display.
                        if (duration != Long.MIN_VALUE) {
                            subscriber.onNext(duration);
                        }
                    }
                });
            }
        });
    }

    Observable<Long> sessionDuration() {
        return mSessionDurationObservable;
    }

    @Override
    protected void doInitialize() {
        // When reminders are disabled no subscriptions are made, so the timers and logical session
        // requests never start.
        if (mSettingsService.currentValues().getLobby().sessionRemindersEnabled()) {

            // Every real duration becomes a DISPLAY_SESSION_REMINDER broadcast carrying that many
            // seconds.
            sessionDuration().subscribe(new ActionOnlySubscriber<Long>() {
                @Override
                public void call(final Long duration) {
                    mSessionReminderBroadcaster.displaySessionDuration(duration);
                }
            });

            mSessionReminderBroadcaster.observeDismissReminder().subscribe(new ActionOnlySubscriber<Unit>() {
                @Override
                public void call(final Unit unit) {
                    LOG.debug("observeDismissReminder");
                    dismissReminder();
                }
            });

            mSessionReminderBroadcaster.observeAcceptReminder().subscribe(new ActionOnlySubscriber<Unit>() {
                @Override
                public void call(final Unit unit) {
                    LOG.debug("observeAcceptReminder");
                    acceptReminder();
                }
            });

            mLoginManager.loginStatus().subscribe(new Action1<LoginEvent>() {
                @Override
                public void call(final LoginEvent loginEvent) {
                    switch (loginEvent.getState()) {
                        case LoggedIn:
                            // Only users of the REAL type start reminders; other logins leave the
                            // timer and the server session untouched.
                            if (mLoginManager.getUserSession().getUserType().equals(UserType.REAL)) {
                                mTimerIntervalInSeconds = mLoginManager.getUserSession().getInfo().reminderInterval();
                                LOG.debug("Logged In. Interval: " + mTimerIntervalInSeconds + " seconds");
                                // A zero or negative interval turns reminders off for this login.
                                if (mTimerIntervalInSeconds > 0) {
                                    // The full interval starts counting at once;
                                    // startLogicalSession may shorten it later once the server
                                    // reports the time since the last accept. Because the executor
                                    // is single-threaded, the delete below runs before the start,
                                    // and passing false keeps the stored ids.
                                    startSessionTimer(mTimerIntervalInSeconds);
                                    deleteLogicalSession(false);
                                    startLogicalSession();
                                }
                            }
                            break;
            
                        case LoggedOut:
                            LOG.debug("Logged Out");
                            // Uses the interval kept from the last REAL login, so cleanup follows
                            // any login that started reminders.
                            if (mTimerIntervalInSeconds > 0) {
                                // The login name is empty by now, so buildURL falls back to the
                                // stored ids; passing true clears them after the delete.
                                deleteLogicalSession(true);
                                clearTimer();
                                // Replaces the last duration so a later subscriber is not replayed
                                // a reminder from the ended session.
                                mSessionDuration.onNext(Long.MIN_VALUE);
                                mTotalSessionDurationInSeconds = 0;
            
                                // Both tickers must end here; startSessionTimer only builds new
                                // ones if mTimerSubscription comes back null.
                                mTimerSubscription = Disposer.dispose(mTimerSubscription);
                                mTimerUpdateSubscription = Disposer.dispose(mTimerUpdateSubscription);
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
     * Tells the server the reminder was accepted. It runs on the service's request executor because
     * execute() blocks on the network; failures are only logged.
     */
    private void acceptReminder() {
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                final OkHttpClient httpClient = mClient;
                final String url = buildURL(ACCEPT_REMINDER_METHOD);

                // buildURL returns null when no public API address is configured, and then the
                // request is skipped.
                if (url != null && !url.isEmpty()) {
                    final RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
                    final Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                    try {
                        LOG.debug("Accept Reminder - Request: " + url);
                        final Response response = httpClient.newCall(request).execute();

                        if (!response.isSuccessful()) {
                            LOG.debug("Accept Reminder Fail - Code: " + response.code());
                        } else {
                            LOG.debug("Accept Reminder Success");
                        }

                        // Closing the body on both outcomes releases the connection back to the
                        // client.
                        response.body().close();
                    } catch (IOException ex) {
                        LOG.debug("Accept Reminder Fail: " + ex.getMessage());
                    }
                }
            }
        };

        // TODO: Dispose somewhere?
        mExecutor.execute(run);
    }

    /**
     * Builds the request URL and, as a side effect, caches the current ids. For example, with base
     * address B, login "a b" and server id 42, START gives
     * "B/logicalSessions/start?username=a+b&logicalSessionIdentifier=42", because URLEncoder turns
     * the space into "+".
     */
    private String buildURL(final String method) {
        // Lookup current logged in player
        final IUserSession playerUser = mLoginManager.getUserSession();
        String encodedName = playerUser.getLoginName();
        String sessionIdentifier = String.valueOf(playerUser.getPlayerSession().getServerId());

        // If the current login name is empty we must have logged out. Use previous values, as the logical session
        // of the user which just logged out may still need to be deleted
        if (encodedName.isEmpty()) {
            encodedName = mUsername;
            sessionIdentifier = mCasinoId;
        } else {
            mUsername = encodedName;
            mCasinoId = sessionIdentifier;
        }

        // UTF-8 is always available in Java, so the catch only satisfies the checked exception; if
        // it were ever hit, the name would stay unencoded.
        try {
            encodedName = URLEncoder.encode(encodedName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            LOG.debug(ex.getMessage());
        }

        final String serviceURL = mSettings.getRaptor().getResponsibleGamingPublicAPI();
        if (serviceURL != null && !serviceURL.isEmpty()) {
            return (serviceURL + method + "?username=" + encodedName + "&logicalSessionIdentifier=" + sessionIdentifier);
        }

        return null;
    }

    private void clearTimer() {
        LOG.debug("Clearing Timer");

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * When reset is true the cached ids are cleared after a completed request; a request that
     * throws IOException clears them whatever reset is.
     */
    private void deleteLogicalSession(final boolean reset) {
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                final OkHttpClient client = mClient;
                final String url = buildURL(DELETE_LOGICAL_SESSION_METHOD);

                if (url != null && !url.isEmpty()) {
                    final Request request = new Request.Builder()
                        .url(url)
                        .delete()
                        .build();

                    try {
                        LOG.debug("Delete Session URL: " + url);
                        final Response response = client.newCall(request).execute();

                        if (!response.isSuccessful()) {
                            LOG.warn("Delete Session Failed - Code: " + response.code());
                        } else {
                            LOG.debug("Delete Session Success");
                        }

                        // The ids are cleared whether the response code was a success or not.
                        response.body().close();

                        // Forget the stored user/casino ids only when requested
                        if (reset) {
                            mUsername = "";
                            mCasinoId = "";
                        }
                    } catch (IOException ex) {
                        LOG.debug("Delete Session Failed - EX: " + ex.getMessage());
                        mUsername = "";
                        mCasinoId = "";
                    }
                }
            }
        };

        mExecutor.execute(run);
    }

    /**
     * Pushes the sentinel so the shown duration is not replayed, then broadcasts
     * SESSION_REMINDER_DISMISSED; the countdown was already restarted when the reminder fired.
     */
    private void dismissReminder() {
        mSessionDuration.onNext(Long.MIN_VALUE);
        LOG.debug("reminderDismissed");
        mSessionReminderBroadcaster.reminderDismissed();
    }

    /**
     * Called from the ticker thread and from the executor thread, once a countdown has reached
     * zero.
     */
    private void showSessionReminderDialog() {
        LOG.debug("Attempting to show Session Reminder Dialog");

        // Restart timer for next duration
        startSessionTimer(mTimerIntervalInSeconds);

        // Only a positive total is pushed, so a call made before the first tick restarts the
        // countdown without showing anything.
        if (mTotalSessionDurationInSeconds > 0) {
            mSessionDuration.onNext(mTotalSessionDurationInSeconds);
            LOG.debug("Total session duration: " + mTotalSessionDurationInSeconds);
        }
    }

    /**
     * Posts the start request, then uses the server's time since the last accept to realign the
     * local countdown. For example, with an interval of 3600 and 1000 seconds since the last
     * accept, the timer restarts with 2600; with 4000 seconds the result is -400, so the reminder
     * fires at once.
     */
    private void startLogicalSession() {
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                final String url = buildURL(START_LOGICAL_SESSION_METHOD);

                if (!StringUtils.isNullOrEmpty(url)) {
                    final RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
                    final Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                    try {
                        LOG.debug("SessionStart Request URL: " + url);
                        final Response response = mClient.newCall(request).execute();

                        if (!response.isSuccessful()) {
                            LOG.warn("SessionStart Request Failed - Code: " + response.code());
                            response.body().close();
                        } else {
                            LOG.debug("SessionStart Request Success.");
                            // string() reads the whole body and closes it, so this path needs no
                            // separate close.
                            final String jsonResponse = response.body().string();
                            final Gson gson = new GsonBuilder().create();
                            final SessionReminderResponse sessionReminderResponse = gson.fromJson(jsonResponse, SessionReminderResponse.class);
                            LOG.debug("SessionStart Response: " + jsonResponse);

                            // A value of zero leaves the full-interval countdown that was started
                            // at login.
                            if (sessionReminderResponse.getTimeSinceLastAcceptInSeconds() > 0) {
                                clearTimer();
                                final long reminderDuration = mTimerIntervalInSeconds - sessionReminderResponse.getTimeSinceLastAcceptInSeconds();
                                if (reminderDuration <= 0) {
                                    LOG.debug("Time Since Last accept exceeds Session Duration. Show dialog [ mTimerIntervalInSeconds= "
                                        + mTimerIntervalInSeconds + ", " + "timeSinceLastAccept = " + sessionReminderResponse.getTimeSinceLastAcceptInSeconds() + " ]");
                                    showSessionReminderDialog();
                                } else {
                                    LOG.debug("Restarting Timer with remaining session duration: " + reminderDuration + " seconds");
                                    startSessionTimer(reminderDuration);
                                }
                            }
                        }
                    } catch (IOException ex) {
                        LOG.debug("SessionStart Request Failed: " + ex.getMessage());
                    }
                }
            }
        };

        // TODO: Dispose somewhere?
        mExecutor.execute(run);
    }

    /**
     * Sets the seconds left before the next reminder. The one-second and fifteen-second tickers
     * are created only once per login, and they count total time from their first tick.
     */
    private void startSessionTimer(final long interval) {
        LOG.debug("Start Session Timer for " + interval + " seconds.");
        // Always restart the timer
        clearTimer();

        // A non-positive interval only clears, leaving the current countdown value as it is.
        if (interval > 0) {
            mSecondsTillNextReminder = interval;

            if (mTimerSubscription == null) {
                mTimerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribe(new ActionOnlySubscriber<Long>() {
                    @Override
                    public void call(final Long time) {
                        // Observable.interval ticks on a background scheduler, so these counters
                        // are changed off the main thread.
                        ++mTotalSessionDurationInSeconds;
                        --mSecondsTillNextReminder;

                        // With an interval of 3600, the countdown reaches zero after 3600 ticks;
                        // showSessionReminderDialog resets it to the interval, so the next
                        // reminder comes at a total of 7200.
                        if (mSecondsTillNextReminder <= 0) {
                            // Show dialog
                            LOG.debug("Timer Complete. Check if we need to show dialog.");
                            // Sends a fresh total first, so listeners see the same number the
                            // reminder will show.
                            mSessionReminderBroadcaster.sessionDurationUpdate(mTotalSessionDurationInSeconds);
                            showSessionReminderDialog();
                        }
                    }
                });

                // Every 15 seconds the running total is broadcast as SESSION_REMINDER_UPDATE for
                // live display, independent of the reminder countdown.
                mTimerUpdateSubscription = Observable.interval(15, TimeUnit.SECONDS)
                    .subscribe(new ActionOnlySubscriber<Long>() {
                        @Override
                        public void call(final Long time) {
                            mSessionReminderBroadcaster.sessionDurationUpdate(mTotalSessionDurationInSeconds);
                        }
                    });
            }
        }
    }
}
