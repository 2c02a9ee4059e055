/*
 * Wraps the activity's toolbar so its navigation button works as an animated menu, back arrow or
 * close icon. The constructor finds the toolbar, and configure installs the click listener and the
 * MaterialMenuDrawable. showArrow, showBurger and showX set the icon state, and that state decides
 * which ToolbarAction the next click sends to Callbacks. dispose detaches the listener and drops
 * all references.
 */
package com.valsavio.android.lobby.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.valsavio.android.IDisposable;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.enums.ToolbarAction;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

public class ToolbarWrapper implements IDisposable {

    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private Activity mActivity;
    private Callbacks mCallbacks;
    private Toolbar mToolbar;
    private MaterialMenuDrawable mMaterialMenu;

    /**
     * Must run after the activity's layout containing R.id.toolbar has been set, because configure
     * uses the found toolbar directly.
     */
    public ToolbarWrapper(Activity activity, Callbacks callbacks) {
        mActivity = activity;
        mCallbacks = callbacks;

        mToolbar = (Toolbar) activity.findViewById(R.id.toolbar);

        configure();
    }

    private void configure() {

        // The listener reads mMaterialMenu only when clicked, so it can be attached before the
        // drawable is created below.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // X sends CLOSE and ARROW sends BACK, both after hiding the keyboard; any other
                // state, such as the burger, sends OPEN and leaves the keyboard alone.
                if (mMaterialMenu.getIconState() == MaterialMenuDrawable.IconState.X) {
                    hideKeyboard();
                    mCallbacks.onToolbarAction(ToolbarAction.CLOSE);
                    ANALYTICS.event("LOBBY", "TOOLBAR_CLOSE_CLICKED");
                }
                else if (mMaterialMenu.getIconState() == MaterialMenuDrawable.IconState.ARROW) {
                    hideKeyboard();
                    mCallbacks.onToolbarAction(ToolbarAction.BACK);
                    ANALYTICS.event("LOBBY", "TOOLBAR_BACK_CLICKED");
                }
                else {
                    mCallbacks.onToolbarAction(ToolbarAction.OPEN);
                    ANALYTICS.event("LOBBY", "TOOLBAR_OPEN_CLICKED");
                }
            }
        });

        mMaterialMenu = new MaterialMenuDrawable(
                mActivity,
                Color.WHITE,
                MaterialMenuDrawable.Stroke.THIN
        );
        mToolbar.setNavigationIcon(mMaterialMenu);
        mMaterialMenu.setNeverDrawTouch(true);
        // Replaces the white passed to the constructor with the drawer toggle color from
        // resources.
        mMaterialMenu.setColor(mActivity.getResources().getColor(R.color.drawer_menu_toggle));
    }

    private void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so the method
        // does nothing.
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void dispose() {
        mActivity = null;
        mCallbacks = null;

        // Removing the listener stops the toolbar, which belongs to the activity, from calling
        // into this wrapper after its fields are nulled.
        mToolbar.setNavigationOnClickListener(null);
        mToolbar = null;
        mMaterialMenu = null;
    }

    public void showArrow() {
        mMaterialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
    }

    public void showBurger() {
        mMaterialMenu.setIconState(MaterialMenuDrawable.IconState.BURGER);
    }

    public void showX() {
        mMaterialMenu.setIconState(MaterialMenuDrawable.IconState.X);
    }

    /**
     * Receives the action chosen from the icon state at the moment of each navigation click.
     */
    public interface Callbacks {
        void onToolbarAction(ToolbarAction action);
    }
}
