/*
 * Shows text dialogs and reports the user's answer as a Boolean stream. Each one-argument form
 * takes a single string, where the two-argument form takes a title and a message.
 */
package com.valsavio.android.dialogs;

import com.valsavio.android.IDisposable;

import rx.Observable;

public interface ISimpleDialogService extends IDisposable
{
    Observable<Boolean> observeAlertDialog(String title);

    Observable<Boolean> observeAlertDialog(String title, String message);

    Observable<Boolean> observeDialog(String title);

    Observable<Boolean> observeDialog(String title, String message);

    Observable<Boolean> observeErrorDialog(String title);
}
