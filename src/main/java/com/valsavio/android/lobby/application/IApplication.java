/*
 * Lets other code obtain the application's stream of activity lifecycle events without depending
 * on the concrete application class.
 */
package com.valsavio.android.lobby.application;

import com.valsavio.android.lobby.lifecycle.ActivityLifecycleEvent;

import rx.Observable;

public interface IApplication {
    Observable<ActivityLifecycleEvent> activityLifeCycleEvents();
}
