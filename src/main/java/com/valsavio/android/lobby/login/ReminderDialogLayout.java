/*
 * Displays a session reminder message and forwards clicks on the account-history link to
 * `ReminderDialogPresenter.goToAccountHistory`. The presenter comes from the
 * `TemplateActivityComponent` registered for this view's context. View references are looked up in
 * `onFinishInflate`, so the layout must be inflated before any other code calls `setMessageText`.
 */
package com.valsavio.android.lobby.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;

public class ReminderDialogLayout extends
        MvpLinearLayout<ReminderDialogView, ReminderDialogPresenter>
        implements ReminderDialogView {
    private TextView mMessageTextView;

    public ReminderDialogLayout(Context context) {
        super(context);
    }

    public ReminderDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ReminderDialogPresenter createPresenter() {
        return ComponentRegistry
                .getComponent(TemplateActivityComponent.class, getContext())
                .reminderDialogPresenter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The message view is stored for later `setMessageText` calls. The history link only needs
        // its click listener, so it stays a local variable.
        mMessageTextView = (TextView) findViewById(R.id.txtSessionReminderMessage);
        final TextView txtViewAccountHistory = (TextView) findViewById(R.id.txtViewAccountHistory);
        txtViewAccountHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().goToAccountHistory();
            }
        });
    }

    @Override
    public void setMessageText(String message) {
        mMessageTextView.setText(message);
    }
}
