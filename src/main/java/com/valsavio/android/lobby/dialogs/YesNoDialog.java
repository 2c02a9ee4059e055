/*
 * Adds yes and no button translation keys to a BasicDialog; the shorter constructors default the
 * title to an empty string and cancelable to false.
 */
package com.valsavio.android.lobby.dialogs;

public class YesNoDialog extends BasicDialog {

    public YesNoDialog(String message) {
        this("", message);
    }

    public YesNoDialog(String title, String message) {
        this(title, message, false);
    }

    public YesNoDialog(String title, String message, boolean cancelable) {
        super(title, message, cancelable);

        mNegativeButtonText = "no_btn";
        mPositiveButtonText = "yes_btn";
    }
}
