/*
 * Shows the signed-in user's name and balance as the view half of a Mosby MVP pair. Its presenter
 * comes from the browser component and pushes text in through the two setters. The text views are
 * looked up only once inflation has finished, so the setters must not run before then.
 */
package com.valsavio.android.lobby.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;

public class DrawerInfoLayout extends MvpLinearLayout<DrawerInfoView, DrawerInfoPresenter> implements DrawerInfoView {
    private TextView mUsername;
    private TextView mBalance;

    public DrawerInfoLayout(Context context) {
        super(context);
    }

    public DrawerInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawerInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public DrawerInfoPresenter createPresenter() {
        // Looks up the BrowserComponent registered for this view's context and asks it for the
        // presenter; Mosby calls this when it creates the presenter.
        return ComponentRegistry.getComponent(BrowserComponent.class, getContext()).drawerInfoPresenter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Caches both text views once the children exist; until onFinishInflate runs, these fields
        // are null and the setters would fail.
        mUsername = (TextView) findViewById(R.id.user_name);
        mBalance = (TextView) findViewById(R.id.balance_value);
    }

    @Override
    public void setBalance(String balance) {
        mBalance.setText(balance);
    }

    @Override
    public void setUsername(String username) {
        mUsername.setText(username);
    }
}
