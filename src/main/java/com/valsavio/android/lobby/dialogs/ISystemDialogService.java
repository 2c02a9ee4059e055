/*
 * ISystemDialogService is the dialog service contract. It covers clearing and dismissing dialogs
 * and showing choice, custom and normal dialogs as Tasks of DialogResult, and each show and clear
 * method has an overload that takes a CancellationToken.
 */
package com.valsavio.android.lobby.dialogs;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.IDisposable;

public interface ISystemDialogService extends IDisposable {
    Task<Void> clearAllDialogs();

    Task<Void> clearAllDialogs(CancellationToken cancellationToken);

    void dismissAll();

    Task<DialogResult> showChoiceDialog(DialogContext dialogContext);

    Task<DialogResult> showChoiceDialog(DialogContext dialogContext, CancellationToken cancellationToken);

    Task<DialogResult> showCustomDialog(DialogContext dialogContext);

    Task<DialogResult> showCustomDialog(DialogContext dialogContext, CancellationToken cancellationToken);

    Task<DialogResult> showNormalDialog(DialogContext dialogContext);

    Task<DialogResult> showNormalDialog(DialogContext dialogContext, CancellationToken cancellationToken);
}
