/*
 * Registers a global layout listener on the given view at construction and reports keyboard
 * visibility through the callback on layout passes. dispose removes that listener and is needed to
 * stop callbacks.
 */
package com.valsavio.android.lobby.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valsavio.android.IDisposable;

/**
 * Watches the layout of a view to report when the soft keyboard is shown or hidden.
 */
public class KeyboardMonitor implements IDisposable {

    /**
     * Lets the listener report false once per close, rather than on every layout with no keyboard.
     */
    private boolean mKeyboardOpen;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private View mContentView;

    public KeyboardMonitor(final View contentView, final IKeyboardMonitorCallbacks callbacks) {
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);

                // Root height minus the visible frame height. For example, a root of 1920 with a
                // visible frame of 1100 gives 820, which counts as open, while a frame of 1800
                // gives 120.
                int heightDiff = contentView.getRootView().getHeight() - (r.bottom - r.top);

                // True is reported on every layout pass while the gap stays over 300, not only
                // when the state changes.
                if (heightDiff > 300) { // if the distance is over 300, there is a keyboard
                    mKeyboardOpen = true;
                    callbacks.onKeyboardDisplayed(true);

                } else if (mKeyboardOpen) {
                    mKeyboardOpen = false;
                    callbacks.onKeyboardDisplayed(false);
                }
            }
        };

        mContentView = contentView;
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    public void dispose() {
        // From API 16 the listener is removed with removeOnGlobalLayoutListener; older releases
        // only have removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        } else {
            mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        }
    }
}
