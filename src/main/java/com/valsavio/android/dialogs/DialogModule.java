package com.valsavio.android.dialogs;

import com.valsavio.android.di.ForActivity;

/**
 * Binds IDialogService to the activity-scoped DialogService instance it is given.
 */
public class DialogModule
{
    @ForActivity
    IDialogService provideDialogService(DialogService service)
    {
        return service;
    }
}
