/*
 * Applies fade transitions to the injected activity through overridePendingTransition, one for
 * moving to the next route and one for returning to the default view. dispose clears the activity,
 * so the animate methods only work before dispose.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;

import com.valsavio.android.IDisposable;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.lobby.R;

import javax.inject.Inject;

/**
 * Controls activity transition animation
 */
@ForActivity
public class RoutingAnimationDelegate implements IDisposable {

    private Activity mActivity;

    @Inject
    public RoutingAnimationDelegate(Activity activity) {
        mActivity = activity;
    }

    /**
     * Animates back to default routed view
     */
    public void animateToDefault() {
        // An enter animation of 0 means the incoming screen appears without animation, and only
        // the outgoing one fades.
        mActivity.overridePendingTransition(0, R.anim.fade_out_activity);
    }

    /**
     * Animates to the next routed view
     */
    public void animateToNext() {
        mActivity.overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    @Override
    public void dispose() {
        mActivity = null;
    }
}
