/*
 * ErrorDialog is a basic themed dialog whose title key is always "error_title", with an optional
 * cancelable flag.
 */
package com.valsavio.android.lobby.dialogs;

public class ErrorDialog extends BasicDialog {
    public ErrorDialog(String message) {
        super("error_title", message);
    }

    public ErrorDialog(String message, boolean cancelable) {
        super("error_title", message, cancelable);
    }
}
