/*
 * Toolbar view paired with ToolbarPresenter through Mosby. The presenter shows or hides the user's
 * name and balance and updates their text, and a click anywhere on the layout is forwarded to it.
 * The click listener exists only while the view is attached to a window. The text views are cached
 * after inflation, so the update methods rely on onFinishInflate having run.
 */
package com.valsavio.android.lobby.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.hannesdorfmann.mosby.mvp.layout.MvpRelativeLayout;

public class ToolbarLayout extends MvpRelativeLayout<ToolbarView, ToolbarPresenter> implements ToolbarView {

    private TextView mBalanceText;
    private TextView mUsernameText;

    public ToolbarLayout(Context context) {
        super(context);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ToolbarPresenter createPresenter() {
        // Gets the presenter from the TemplateActivityComponent registered for this view's
        // context.
        return ComponentRegistry.getComponent(TemplateActivityComponent.class, getContext()).toolbarPresenter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set again on every attach; because the listener calls getPresenter, it exists only while
        // the view is in a window.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().toolbarClicked();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the click listener, which calls into the presenter, before the view leaves the
        // window. The listener is set again in onAttachedToWindow.
        setOnClickListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mUsernameText = (TextView) findViewById(R.id.txtUsername);
        mBalanceText = (TextView) findViewById(R.id.txtBalance);
    }

    @Override
    public void show(boolean isLoggedIn) {
        // Both views share one visibility, so a logged-out state hides the name and the balance
        // together.
        mUsernameText.setVisibility(isLoggedIn ? VISIBLE : GONE);
        mBalanceText.setVisibility(isLoggedIn ? VISIBLE : GONE);
    }

    @Override
    public void updateBalance(String balance) {
        // Changes only the text; visibility stays as show or updateUserInfo left it.
        mBalanceText.setText(balance);
    }

    @Override
    public void updateUserInfo(String username, String balance) {
        mUsernameText.setText(username);
        // An empty username hides the name view even after show made it visible; a null username
        // throws on length().
        mUsernameText.setVisibility(username.length() > 0 ? VISIBLE : GONE);
        mBalanceText.setText(balance);
    }

    @Override
    public void updateUsername(String username) {
        mUsernameText.setText(username);
    }
}
