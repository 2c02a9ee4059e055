/*
 * IDialogBuilder is the builder a DialogContext receives in its hooks. It sets the message,
 * buttons, custom view and show listener, finds views, resolves string keys, and then creates and
 * shows the dialog.
 */
package com.valsavio.android.lobby.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.google.common.base.Optional;

public interface IDialogBuilder {
    void createAndShow() throws Exception;

    View findViewById(int viewId);

    CharSequence getString(String key);

    /**
     * Button and message setters take Optionals, so an absent value can mean "no button" or "no
     * message".
     */
    void setMessage(Optional<String> message);

    void setNegativeButton(Optional<String> negativeButtonText);

    void setNeutralButton(Optional<String> neutralButtonText);

    void setOnShowListener(DialogInterface.OnShowListener onShowListener);

    void setPositiveButton(Optional<String> positiveButtonText);

    void setView(int viewId);
}
