package com.valsavio.android.lobby.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An app bar behavior that treats a fling as consumed when it scrolls down or when the
 * scrolling target is not at its top.
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Positive velocityY is a downward fling. For example, an upward fling (velocityY < 0) on a
     * list at offset 0 stays unconsumed, so the app bar can expand with it.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                 View target, float velocityX, float velocityY, boolean consumed) {
        // Targets that are not a ScrollingView keep the consumed flag passed in unchanged.
        if (target instanceof ScrollingView) {
            ScrollingView scrollingView = (ScrollingView) target;
            consumed = velocityY > 0 || scrollingView.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
