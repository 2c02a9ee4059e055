/*
 * Shows DialogRequests as DialogResponse streams in three styles, reports whether any dialog is
 * open, and dismisses every open one.
 */
package com.valsavio.android.dialogs;

import com.valsavio.android.IDisposable;

import rx.Observable;

public interface IDialogService extends IDisposable
{
    void dismissAll();

    Observable<DialogResponse> observeChoiceDialog(DialogRequest request);

    Observable<DialogResponse> observeCustomDialog(DialogRequest request);

    Observable<DialogResponse> observeDialog(DialogRequest request);

    Observable<Boolean> observeDialogVisibleState();
}
