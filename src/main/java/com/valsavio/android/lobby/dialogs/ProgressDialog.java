/*
 * ProgressDialog is a themed dialog that shows a progress layout, with or without a cancel button.
 * Before creation it picks one of two layouts. When the dialog is shown, it writes the resolved
 * message into the layout's progress text view.
 */
package com.valsavio.android.lobby.dialogs;

import android.content.DialogInterface;
import android.widget.TextView;

import com.valsavio.android.lobby.R;

public class ProgressDialog extends BasicDialog {
    /**
     * Lets a cancelable dialog still hide the cancel button.
     */
    private boolean mHideCancelButton = false;

    /**
     * This constructor leaves the dialog non-cancelable, so beforeCreate always picks the layout
     * without a cancel button.
     */
    public ProgressDialog(String title, String message) {
        super(title, message);

        // The positive text is reused as the label of the neutral button added in beforeCreate.
        mPositiveButtonText = "cancel_btn";
    }

    public ProgressDialog(String title, String message, boolean cancelable) {
        this(title, message, cancelable, false);
    }

    public ProgressDialog(String title, String message, boolean cancelable, boolean hideCancelButton) {
        super(title, message, cancelable);
        mHideCancelButton = hideCancelButton;

        mPositiveButtonText = "cancel_btn";
    }

    @Override
    public void afterCreate(final IDialogBuilder builder) {
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView messageTextView = ((TextView) builder.findViewById(R.id.progress_text));
                // The message is treated as a string key and resolved through the builder. It must
                // be present, because get() is called on the Optional.
                messageTextView.setText(builder.getString(getMessage().get()));
            }
        });
    }

    @Override
    public void beforeCreate(IDialogBuilder builder) {
        // Example: cancelable=true with hideCancelButton=false gives the cancelable layout plus a
        // neutral "cancel_btn" button. Any other combination gives the plain layout.
        if (isCancelable()
                && !mHideCancelButton) {
            // Show normal progress dialog with cancel button
            builder.setView(R.layout.dialog_progress_cancelable);
            builder.setNeutralButton(getPositiveButtonText());
        } else {
            // Show normal progress dialog without cancel button
            builder.setView(R.layout.dialog_progress);
        }
    }
}
