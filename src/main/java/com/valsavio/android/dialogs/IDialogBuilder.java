/*
 * Lets a DialogRequest and DialogService shape one dialog. The setters adjust content before
 * create, and create builds the dialog once. In DialogService, findViewById, setOnShowListener and
 * the response stream all need the built dialog.
 */
package com.valsavio.android.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.google.common.base.Optional;

import rx.Observable;

public interface IDialogBuilder
{
    void create();

    View findViewById(int id);

    Observable<DialogResponse> getDialogResponseObservable();

    CharSequence getString(String id);

    void setMessage(Optional<String> message);

    void setNegativeButton(Optional<String> negativeButtonText);

    void setNeutralButton(Optional<String> neutralButtonText);

    void setOnShowListener(DialogInterface.OnShowListener onShowListener);

    void setPositiveButton(Optional<String> positiveButtonText);

    void setView(int resId);
}
