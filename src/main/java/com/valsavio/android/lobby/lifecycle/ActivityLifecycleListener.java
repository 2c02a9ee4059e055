/*
 * Turns the application's activity lifecycle callbacks into a stream of ActivityLifecycleEvent
 * values. Every callback logs a trace line under the activity's class logger. Created, resumed,
 * paused and destroyed also leave a crash-detection breadcrumb, and each callback then emits an
 * event on one BehaviorSubject. Because it is a BehaviorSubject, a new subscriber first receives
 * the most recent event and then every later one.
 */
package com.valsavio.android.lobby.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valsavio.android.crash.CrashDetection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Keeps only the latest event for replay to late subscribers.
     */
    private final BehaviorSubject<ActivityLifecycleEvent> mActivityLifecycleObservable;

    public ActivityLifecycleListener() {
        mActivityLifecycleObservable = BehaviorSubject.<ActivityLifecycleEvent>create();
    }

    private static void leaveBreadcrumb(
            final Activity activity,
            final String message) {

        // Breadcrumb text is the activity's simple class name plus the message, e.g. "MainActivity
        // + Resumed".
        CrashDetection.leaveBreadcrumb(
                CrashDetection.BreadcrumbTypes.LOG,
                activity.getClass().getSimpleName() + " + " + message);
    }

    private static void logLifecycleEvent(
            final Activity activity,
            final String message) {

        // A logger is fetched on each call, named after the activity's class, so traces can be
        // filtered per activity.
        final Logger logger = LoggerFactory.getLogger(activity.getClass());
        logger.trace("LIFECYCLE - " + message);
    }

    public Observable<ActivityLifecycleEvent> getActivityLifecycleObservable() {
        // Subscribers receive the subject typed only as an Observable.
        return mActivityLifecycleObservable;
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        logLifecycleEvent(activity, "onActivityCreated");
        leaveBreadcrumb(activity, "Created");
        // savedInstanceState, which is null on a fresh start, travels with the CREATED event.
        mActivityLifecycleObservable.onNext(
                new ActivityLifecycleEvent(activity, ActivityLifecycleType.CREATED, savedInstanceState));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logLifecycleEvent(activity, "onActivityDestroyed");
        leaveBreadcrumb(activity, "Destroyed");
        mActivityLifecycleObservable.onNext(
                new ActivityLifecycleEvent(activity, ActivityLifecycleType.DESTROYED));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycleEvent(activity, "onActivityPaused");
        leaveBreadcrumb(activity, "Paused");
        mActivityLifecycleObservable.onNext(
                new ActivityLifecycleEvent(activity, ActivityLifecycleType.PAUSED));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycleEvent(activity, "onActivityResumed");
        leaveBreadcrumb(activity, "Resumed");
        mActivityLifecycleObservable.onNext(
                new ActivityLifecycleEvent(activity, ActivityLifecycleType.RESUMED));
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        // Save-instance, start and stop leave no breadcrumb, only a trace line and an event; this
        // event carries outState.
        logLifecycleEvent(activity, "onActivitySaveInstanceState");
        mActivityLifecycleObservable.onNext(
                new ActivityLifecycleEvent(activity, ActivityLifecycleType.SAVE_INSTANCE_STATE, outState));
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        logLifecycleEvent(activity, "onActivityStarted");
        mActivityLifecycleObservable.onNext(
                new ActivityLifecycleEvent(activity, ActivityLifecycleType.STARTED));
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        logLifecycleEvent(activity, "onActivityStopped");
        mActivityLifecycleObservable.onNext(
                new ActivityLifecycleEvent(activity, ActivityLifecycleType.STOPPED));
    }
}
