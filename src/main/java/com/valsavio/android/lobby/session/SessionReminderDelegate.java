/*
 * Shows a session reminder dialog when the broadcaster reports a session duration, holding it back
 * while paused and showing it on resume. The constructor's three subscriptions keep the state. A
 * display event either shows the dialog or records a pending duration, a dismissed event drops the
 * pending value, and a cleared event resets the displaying flag. The dialog result either accepts
 * the reminder or logs out, and both paths then dismiss it through the broadcaster. dispose
 * releases the subscriptions and delegates.
 */
package com.valsavio.android.lobby.session;

import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.SessionReminderDialog;
import com.valsavio.android.login.ISessionReminderBroadcaster;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Unit;

@ForActivity
public class SessionReminderDelegate implements IDisposable {
    private final static Logger LOG = LoggerFactory.getLogger(SessionReminderDelegate.class.getSimpleName());
    final static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    boolean mPaused = false;
    /**
     * Long.MIN_VALUE means that no reminder is waiting. Only whether the value differs from this
     * sentinel matters here.
     */
    Long mPendingSessionDuration = Long.MIN_VALUE;
    /**
     * Prevents stacked dialogs. It is set when a dialog opens and reset when the dialog returns a
     * result or the broadcaster reports the reminder cleared.
     */
    boolean mDialogDisplaying = false;

    ISessionReminderBroadcaster mSessionReminderBroadcaster;
    LogoutDelegate mLogoutDelegate;
    private DialogDelegate mDialogDelegate;
    private AndroidSubscriptionManager mSubscriptionManager;

    @Inject
    public SessionReminderDelegate(ISessionReminderBroadcaster sessionReminderBroadcaster,
                             LogoutDelegate logoutDelegate,
                             DialogDelegate dialogDelegate) {
        mSessionReminderBroadcaster = sessionReminderBroadcaster;
        mLogoutDelegate = logoutDelegate;
        mDialogDelegate = dialogDelegate;
        mSubscriptionManager = new AndroidSubscriptionManager(LOG);

        mSubscriptionManager.subscribe(mSessionReminderBroadcaster.observeReminderDismissed(), new ActionOnlySubscriber<Unit>() {
            @Override
            public void call(Unit _not_used) {
                // A reminder dismissed elsewhere while paused will then not reappear on resume.
                mPendingSessionDuration = Long.MIN_VALUE;
            }
        });

        mSubscriptionManager.subscribe(mSessionReminderBroadcaster.observeReminderCleared(), new ActionOnlySubscriber<Unit>() {
            @Override
            public void call(Unit _not_used) {
                mDialogDisplaying = false;
            }
        });

        mSubscriptionManager.subscribe(mSessionReminderBroadcaster.observeDisplaySessionDuration(), new ActionOnlySubscriber<Long>() {
            @Override
            public void call(Long duration) {
                // For example, a duration of 300 arriving while paused is only stored. resume()
                // then sees a non-sentinel value and shows the dialog.
                if(mPaused) {
                    mPendingSessionDuration = duration;
                }
                else {
                    showSessionReminderDialog();
                }
            }
        });
    }

    @Override
    public void dispose() {
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mLogoutDelegate = Disposer.dispose(mLogoutDelegate);
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
        mPendingSessionDuration = Long.MIN_VALUE;
        mSessionReminderBroadcaster = null;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        // Show a reminder that arrived while paused.
        if(mPendingSessionDuration != Long.MIN_VALUE) {
            showSessionReminderDialog();
        }

        // Both are reset after any showing, so the same pending reminder is not shown again on a
        // later resume.
        mPaused = false;
        mPendingSessionDuration = Long.MIN_VALUE;
    }

    // Shows the session reminder dialog unless one is already displayed.
    void showSessionReminderDialog() {
        if (!mDialogDisplaying) {
            mDialogDisplaying = true;
            ANALYTICS.event("LOBBY", "SESSION_REMINDER_DISPLAYED");
            // Bolts runs the continuation only when the dialog task succeeds. A result that is
            // neither positive nor negative resets the flag but leaves the reminder undismissed.
            mDialogDelegate.showChoiceDialog(new SessionReminderDialog(), false, null).onSuccess(new Continuation<DialogResult, Void>() {
                @Override
                public Void then(Task<DialogResult> task) throws Exception {
                    mDialogDisplaying = false;
                    DialogResult dialogResult = task.getResult();
                    if (dialogResult.isPositive()) {
                        ANALYTICS.event("LOBBY", "SESSION_REMINDER_CONTINUE");
                        // The reminder is accepted before it is dismissed, so the broadcaster sees
                        // the acceptance first.
                        mSessionReminderBroadcaster.acceptReminder();
                        mSessionReminderBroadcaster.dismissReminder();
                    } else if (dialogResult.isNegative()) {
                        ANALYTICS.event("LOBBY", "SESSION_REMINDER_LOGOUT");
                        mLogoutDelegate.doLogout();
                        mSessionReminderBroadcaster.dismissReminder();
                    }
                    return null;
                }
            });
        }
    }
}
