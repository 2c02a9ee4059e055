/*
 * Displays one settings row with an icon, a label and a checkbox that mirrors whether automatic
 * login is on. Mosby calls createPresenter to get an AutoLoginPresenter from the ProfileComponent
 * registered for this context. That presenter then pushes state in through updateAutoLoginState.
 * The child views are looked up only in onFinishInflate, so the row must be inflated from a layout
 * containing those ids before any state update arrives.
 */
package com.valsavio.android.lobby.profile.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.profile.ProfileComponent;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;

public class AutoLoginLayout
    extends MvpLinearLayout<AutoLoginLayout, AutoLoginPresenter>
    implements MvpView {

    /**
     * Null until onFinishInflate binds it to the auto_login_button child, so updateAutoLoginState
     * depends on inflation having finished.
     */
    private CheckBox mCheckBox;

    public AutoLoginLayout(final Context context) {
        super(context);
    }

    public AutoLoginLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoginLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public AutoLoginPresenter createPresenter() {
        return ComponentRegistry.<ProfileComponent>getComponent(ProfileComponent.class, getContext())
                .autoLoginPresenter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView title = (TextView) findViewById(R.id.displayName);
        mCheckBox = (CheckBox) findViewById(R.id.auto_login_button);

        icon.setImageResource(R.drawable.icon_settings_autologin);
        title.setText(getResources().getString(R.string.auto_login_lbl));
    }

    public void updateAutoLoginState(final boolean enabled) {
        mCheckBox.setChecked(enabled);
    }
}
