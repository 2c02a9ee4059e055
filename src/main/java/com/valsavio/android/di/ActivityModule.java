/*
 * Keeps the Activity given at construction and returns that same instance from provideActivity,
 * which is marked ForActivity.
 */
package com.valsavio.android.di;

import android.app.Activity;

public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @ForActivity
    public Activity provideActivity() {
        return mActivity;
    }
}
