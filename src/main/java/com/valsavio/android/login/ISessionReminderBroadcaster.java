/*
 * Six void methods mirror six observe methods by name. Callers can publish reminder accept,
 * dismiss, clear and session-duration events, and other parts can subscribe to them. Duration
 * events carry a long value, and the whole can be disposed.
 */
package com.valsavio.android.login;

import com.valsavio.android.IDisposable;

import rx.Observable;
import rx.Unit;

public interface ISessionReminderBroadcaster extends IDisposable {
    Observable<Unit> observeReminderDismissed();

    Observable<Unit> observeReminderCleared();

    Observable<Unit> observeAcceptReminder();

    Observable<Unit> observeDismissReminder();

    Observable<Long> observeDisplaySessionDuration();

    Observable<Long> observeSessionDurationUpdate();
    
    void acceptReminder();

    void dismissReminder();

    void displaySessionDuration(long currentSessionDuration);

    void sessionDurationUpdate(long sessionDuration);

    void reminderCleared();
    void reminderDismissed();
}
