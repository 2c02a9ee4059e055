/*
 * Binds ISimpleDialogService to the concrete SimpleDialogService, returning the given instance
 * unchanged.
 */
package com.valsavio.android.dialogs;

import com.valsavio.android.di.ForActivity;

public class SimpleDialogModule
{
    @ForActivity
    public ISimpleDialogService provideSimpleDialogService(SimpleDialogService service)
    {
        return service;
    }
}
