/*
 * SessionReminderDialog is a themed dialog with a fixed title key, a custom reminder layout, and
 * "continue" and "logout" buttons.
 */
package com.valsavio.android.lobby.dialogs;

import com.valsavio.android.lobby.R;

public class SessionReminderDialog extends BasicDialog {
    public SessionReminderDialog() {
        super("session_reminder_title", "");

        setLayoutId(R.layout.dialog_session_reminder);
        mNegativeButtonText = "logout_btn";
        mPositiveButtonText = "continue_btn";
    }

    @Override
    public void beforeCreate(IDialogBuilder builder) {
        // get() is safe here because the constructor always sets the layout id.
        builder.setView(getLayoutId().get());
    }
}
