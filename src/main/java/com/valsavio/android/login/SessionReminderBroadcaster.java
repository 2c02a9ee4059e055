/*
 * Carries session reminder events across the app as intent broadcasts limited to the app's
 * package, and exposes each event kind as an Rx stream. Each sender method builds an intent with
 * one action, plus a DURATION extra where there is a number, and sends it through
 * IBroadcastService. The single receiver, registered for all six actions, passes each incoming
 * intent to handleIntent, which feeds the matching subject. For example, displaySessionDuration
 * comes back to subscribers of observeDisplaySessionDuration. dispose unregisters the receiver and
 * drops the broadcast service.
 */
package com.valsavio.android.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valsavio.android.broadcast.IBroadcastService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Unit;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * A single instance means only one receiver is registered, so each broadcast is turned into one
 * stream event.
 */
@Singleton
public class SessionReminderBroadcaster implements ISessionReminderBroadcaster {
    private final static Logger LOG = LoggerFactory.getLogger(SessionReminderBroadcaster.class);

    private BroadcastReceiver mReceiver;
    private IBroadcastService mBroadcastService;
    private Context mContext;

    private PublishSubject<Unit> mDismissReminder;
    private PublishSubject<Unit> mAcceptReminder;
    private PublishSubject<Unit> mReminderCleared;
    private PublishSubject<Unit> mReminderDismissed;
    private PublishSubject<Long> mDisplaySessionReminder;
    /**
     * Seeded with 0 so that a new observer of duration updates gets the latest total at once; the
     * publish subjects deliver only events sent after subscribing.
     */
    private BehaviorSubject<Long> mSessionReminderUpdate;

    private static final String DISMISS_SESSION_REMINDER = "DISMISS_SESSION_REMINDER";
    private static final String ACCEPT_SESSION_REMINDER = "ACCEPT_SESSION_REMINDER";
    private static final String SESSION_REMINDER_CLEARED = "SESSION_REMINDER_CLEARED";
    private static final String SESSION_REMINDER_DISMISSED = "SESSION_REMINDER_DISMISSED";
    private static final String DISPLAY_SESSION_REMINDER = "DISPLAY_SESSION_REMINDER";
    private static final String SESSION_REMINDER_UPDATE = "SESSION_REMINDER_UPDATE";
    private static final String DURATION = "DURATION";

    @Inject
    public SessionReminderBroadcaster(final IBroadcastService broadcastService, final Application application) {
        mDismissReminder = PublishSubject.create();
        mAcceptReminder = PublishSubject.create();
        mReminderCleared = PublishSubject.create();
        mReminderDismissed = PublishSubject.create();
        mDisplaySessionReminder = PublishSubject.create();

        mSessionReminderUpdate = BehaviorSubject.create(0L);

        mBroadcastService = broadcastService;
        // The package name for every outgoing intent comes from this context.
        mContext = application.getApplicationContext();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                handleIntent(intent);
            }
        };

        // One receiver is registered per action, so an intent reaches handleIntent once for its
        // own action.
        registerReceiver(DISPLAY_SESSION_REMINDER);
        registerReceiver(SESSION_REMINDER_UPDATE);
        registerReceiver(ACCEPT_SESSION_REMINDER);
        registerReceiver(DISMISS_SESSION_REMINDER);
        registerReceiver(SESSION_REMINDER_DISMISSED);
        registerReceiver(SESSION_REMINDER_CLEARED);
    }

    private Intent getIntent(final String intentId) {
        final Intent intent = new Intent();
        intent.setAction(intentId);
        // Setting the package keeps the broadcast inside this application.
        intent.setPackage(mContext.getPackageName());
        return intent;
    }

    private void handleIntent(final Intent intent) {
        if (DISPLAY_SESSION_REMINDER.equals(intent.getAction())) {
            // An intent with no DURATION extra yields 0.
            mDisplaySessionReminder.onNext(intent.getLongExtra(DURATION, 0));
        } else if (SESSION_REMINDER_UPDATE.equals(intent.getAction())) {
            mSessionReminderUpdate.onNext(intent.getLongExtra(DURATION, 0));
        } else if (ACCEPT_SESSION_REMINDER.equals(intent.getAction())) {
            mAcceptReminder.onNext(Unit.DEFAULT);
        } else if (DISMISS_SESSION_REMINDER.equals(intent.getAction())) {
            mDismissReminder.onNext(Unit.DEFAULT);
        } else {
            // The actions are distinct strings, so at most one of these two checks matches any
            // intent.
            if(SESSION_REMINDER_DISMISSED.equals(intent.getAction())) {
                mReminderDismissed.onNext(Unit.DEFAULT);
            }

            if(SESSION_REMINDER_CLEARED.equals(intent.getAction())) {
                mReminderCleared.onNext(Unit.DEFAULT);
            }
        }
    }
    private void registerReceiver(final String intentId) {
        mBroadcastService.registerReceiver(mReceiver, new IntentFilter(intentId));
    }

    @Override
    public void acceptReminder() {
        mBroadcastService.sendBroadcast(getIntent(ACCEPT_SESSION_REMINDER));
    }

    @Override
    public void dismissReminder() {
        mBroadcastService.sendBroadcast(getIntent(DISMISS_SESSION_REMINDER));
    }

    @Override
    public void displaySessionDuration(final long duration) {
        final Intent reminder = getIntent(DISPLAY_SESSION_REMINDER);
        reminder.putExtra(DURATION, duration);
        mBroadcastService.sendBroadcast(reminder);
    }

    @Override
    public void dispose() {
        // After this the broadcast service is null, so no sender method may be called.
        mReceiver = mBroadcastService.unregisterReceiver(mReceiver);
        mBroadcastService = null;
    }

    @Override
    public Observable<Unit> observeAcceptReminder() {
        return mAcceptReminder;
    }

    @Override
    public Observable<Unit> observeDismissReminder() {
        return mDismissReminder;
    }

    @Override
    public Observable<Long> observeDisplaySessionDuration() {
        return mDisplaySessionReminder;
    }

    @Override
    public Observable<Unit> observeReminderCleared() {
        return mReminderCleared;
    }

    @Override
    public Observable<Unit> observeReminderDismissed() {
        return mReminderDismissed;
    }

    @Override
    public Observable<Long> observeSessionDurationUpdate() {
        return mSessionReminderUpdate;
    }

    @Override
    public void reminderCleared() {
        mBroadcastService.sendBroadcast(getIntent(SESSION_REMINDER_CLEARED));
    }

    @Override
    public void reminderDismissed() {
        mBroadcastService.sendBroadcast(getIntent(SESSION_REMINDER_DISMISSED));
    }

    @Override
    public void sessionDurationUpdate(final long duration) {
        final Intent reminderUpdate = getIntent(SESSION_REMINDER_UPDATE);
        reminderUpdate.putExtra(DURATION, duration);

        mBroadcastService.sendBroadcast(reminderUpdate);
    }
}
