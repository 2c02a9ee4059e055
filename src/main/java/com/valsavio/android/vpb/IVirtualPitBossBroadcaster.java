/*
 * Disposable broadcaster contract that pairs void methods reporting events with Observable
 * methods. The events are player responses, logout, notification shown and dismissed, rich media
 * dismissal, startup completion, game exit, launch actions, pause and resume. Subscribers use the
 * Observable methods to receive these event streams.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.IDisposable;

import rx.Observable;
import rx.Unit;

public interface IVirtualPitBossBroadcaster extends IDisposable {

    void logPlayerResponseRequest(String s, int moduleId, int clientId);

    void onLogout();

    void onNotificationDismissed();

    void onNotificationActive();

    void onRichMediaMessageDismissed();

    void onStartupFinishInitialise();

    void exitGame();

    void executeLaunchAction(String s);

    void pause();

    void resume();

    Observable<PlayerResponseData> observerPlayerResponseData();

    Observable<Unit> observeRichMediaMessageDismissed();

    Observable<String> observeExecuteLaunchAction();

    Observable<Unit> observerNotificationAction();

    Observable<Unit> observePauseVpbQueue();

    Observable<Unit> observeResumeVpbQueue();

    Observable<Unit> observeUserLoggedOut();

    Observable<Unit> observerNotificationDismissed();

    Observable<Unit> observeExitGame();

    Observable<Unit> observeStartupFinishInitialise();
}
