/*
 * Displays one settings row with an icon, a label and the display text of the selected language.
 * Mosby obtains a LanguageSelectionPresenter through createPresenter from the ProfileComponent
 * registered for this context. That presenter writes the current language in via
 * updateSelectedLanguage. Child views are bound in onFinishInflate, so updates are only valid once
 * inflation has finished.
 */
package com.valsavio.android.lobby.profile.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.profile.ProfileComponent;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;

public class LanguageItemLayout
    extends MvpLinearLayout<LanguageItemLayout, LanguageSelectionPresenter>
    implements MvpView {
    /**
     * Null until onFinishInflate binds it to the selectedValue child; updateSelectedLanguage
     * relies on that having happened.
     */
    private TextView mSelectedValue;

    public LanguageItemLayout(final Context context) {
        super(context);
    }

    public LanguageItemLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageItemLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LanguageSelectionPresenter createPresenter() {
        return ComponentRegistry.<ProfileComponent>getComponent(ProfileComponent.class, getContext())
                .languageSelectionPresenter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView title = (TextView) findViewById(R.id.displayName);
        mSelectedValue = (TextView) findViewById(R.id.selectedValue);

        icon.setImageResource(R.drawable.icon_settings_language);
        title.setText(getResources().getString(R.string.select_language_lbl));
    }

    public void updateSelectedLanguage(final String text) {
        mSelectedValue.setText(text);
    }
}
