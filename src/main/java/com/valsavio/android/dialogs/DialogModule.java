/*
 * Binds IDialogService to the concrete DialogService under the ForActivity scope, returning the
 * injected instance unchanged.
 */
package com.valsavio.android.dialogs;

import com.valsavio.android.di.ForActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class DialogModule
{
    @Provides
    @ForActivity
    IDialogService provideDialogService(DialogService service)
    {
        return service;
    }
}
