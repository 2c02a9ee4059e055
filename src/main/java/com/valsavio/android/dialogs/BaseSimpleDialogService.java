/*
 * Supplies the one-argument dialog overloads by delegating to the two-argument abstract methods
 * that subclasses implement. The alert and error variants fill the title with a fixed constant.
 */
package com.valsavio.android.dialogs;

import rx.Observable;

public abstract class BaseSimpleDialogService implements ISimpleDialogService
{

    public static final String WARNING_TITLE = "WARNING_TITLE";
    public static final String ERROR_TITLE = "ERROR_TITLE";

    @Override
    public Observable<Boolean> observeAlertDialog(String message)
    {
        // The constant becomes the title. SimpleDialogService passes titles through its language
        // service, so the constant acts as a lookup key there.
        return observeAlertDialog(WARNING_TITLE, message);
    }

    @Override
    public abstract Observable<Boolean> observeAlertDialog(String title, String message);

    @Override
    public Observable<Boolean> observeDialog(String message)
    {
        return observeDialog(null, message);
    }

    @Override
    public abstract Observable<Boolean> observeDialog(String title, String message);

    @Override
    public Observable<Boolean> observeErrorDialog(String title)
    {
        // The incoming string is passed as the message, and the error constant fills the title.
        return observeAlertDialog(ERROR_TITLE, title);
    }
}
