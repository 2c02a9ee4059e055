/*
 * Records one activity lifecycle callback: the activity, which callback it was, and any bundle
 * passed with it. The activity is held weakly so stored or replayed events don't keep it alive,
 * while its class is captured eagerly and stays readable after collection.
 */
package com.valsavio.android.lobby.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityLifecycleEvent {

    private WeakReference<Activity> mActivity;
    private ActivityLifecycleType mType;
    private Bundle mBundle;
    private final Class<? extends Activity> mActivityClass;

    public ActivityLifecycleEvent(Activity activity, ActivityLifecycleType type) {
        // Events without a bundle carry null.
        this(activity, type, null);
    }

    public ActivityLifecycleEvent(
            final Activity activity,
            final ActivityLifecycleType type,
            final Bundle bundle) {

        mActivity = new WeakReference<>(activity);
        // activity must not be null, since getClass is called on it here.
        mActivityClass = activity.getClass();
        mType = type;
        mBundle = bundle;
    }

    public Activity getActivity() {
        // Returns null once the activity has been garbage collected.
        return mActivity.get();
    }

    public Class<? extends Activity> getActivityClass() {
        return mActivityClass;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public ActivityLifecycleType getType() {
        return mType;
    }
}
