/*
 * Full-screen loading dialog that shows three progress indicators pulsing in turn and reports back
 * presses to analytics. show schedules its own hide after a timeout, and the dismissed flag lets
 * dismissPermanently stop later showIfNotDismissed calls from bringing the dialog back. The
 * content view is inflated again each time the dialog attaches to its window, which also restarts
 * the animations.
 */
package com.valsavio.mobileweb;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

public class LoadingDialog extends Dialog {

    private static final String LOADING_EVENT = "GAME_LOADING_DIALOG";
    private static final String BACK_PRESSED_EVENT = "GAME_LOADING_DIALOG_BACK_BUTTON_PRESSED";
    /**
     * 30 seconds; after this, the timer posted in show hides the dialog rather than dismissing it.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * Fetched once when the class loads and shared by every dialog.
     */
    private static IAnalyticsTracker analyticsTracker = AnalyticsManager.getTracker();

    private boolean dismissed = false;

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Does nothing once dismissPermanently has run, or while the dialog is already showing.
     */
    public void showIfNotDismissed() {
        if (!dismissed && !isShowing()) {
            show();
        }
    }

    public void dismissPermanently() {
        dismissed = true;
        dismiss();
    }

    /**
     * Each indicator runs its own clone with its own delay and target, leaving the loaded set
     * itself untouched.
     */
    private void startProgressAnimation(AnimatorSet progressAnimation, View target, long delay) {
        AnimatorSet clone = progressAnimation.clone();
        clone.setStartDelay(delay);
        clone.setTarget(target);
        clone.start();
    }

    private LinearLayout createContentView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout content = (LinearLayout) layoutInflater.inflate(R.layout.dialog_splashscreen, null);

        AnimatorSet progressAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.scale_progress_indicator);
        startProgressAnimation(progressAnimation, content.findViewById(R.id.left_progress_indicator), 0);
        // Start delays of 0, 250 and 500 ms make the left, centre and right indicators pulse one
        // after another.
        startProgressAnimation(progressAnimation, content.findViewById(R.id.center_progress_indicator), 250);
        startProgressAnimation(progressAnimation, content.findViewById(R.id.right_progress_indicator), 500);

        return content;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setContentView(createContentView());
    }

    @Override
    public void onBackPressed() {
        // The owner activity must be set, or this call throws NullPointerException.
        analyticsTracker.event(LOADING_EVENT, BACK_PRESSED_EVENT);
        getOwnerActivity().onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        // Handler() binds to the calling thread's looper, so show must run on a looper thread.
        // hide() leaves dismissed false, so showIfNotDismissed can show the dialog again after the
        // timeout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    hide();
                }
            }
        }, TIMEOUT_MILLIS);

        super.show();
    }
}
