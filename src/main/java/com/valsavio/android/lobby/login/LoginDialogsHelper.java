/*
 * Maps each login-related dialog onto a DialogDelegate call, so LoginDelegate can show progress,
 * error and network-error dialogs and clear them without building dialog objects. Each show method
 * passes the caller's cancellation token straight through and returns the delegate's task for that
 * dialog's result.
 */
package com.valsavio.android.lobby.login;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ErrorDialog;
import com.valsavio.android.lobby.dialogs.ProgressDialog;

import javax.inject.Inject;

public class LoginDialogsHelper implements IDisposable {
    private DialogDelegate mDialogDelegate;

    @Inject public LoginDialogsHelper(DialogDelegate dialogDelegate) {
        mDialogDelegate = dialogDelegate;
    }

    public Task<DialogResult> showLoginProgress(CancellationToken cancellationToken) {
        // Goes through showCustomDialog, while the two error dialogs use showNormalDialog.
        return mDialogDelegate.showCustomDialog(new ProgressDialog("logging_in_title", "logging_in_progress_message", true, true), cancellationToken);
    }

    public Task<DialogResult> showLoginError(String errorText, CancellationToken cancellationToken) {
        // The text is whatever the caller passes; LoginDelegate passes an exception message, which
        // can be null.
        return mDialogDelegate.showNormalDialog(new ErrorDialog(errorText), cancellationToken);
    }

    public Task<DialogResult> showNetworkError(CancellationToken cancellationToken) {
        return mDialogDelegate.showNormalDialog(new BasicDialog("network_error_title", "error_string_2", true), cancellationToken);
    }

    public Task<Void> clearAllDialogs() {
        return mDialogDelegate.clearAllDialogs();
    }

    @Override
    public void dispose() {
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
    }
}
