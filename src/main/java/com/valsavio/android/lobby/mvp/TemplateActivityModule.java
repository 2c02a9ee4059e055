/*
 * Builds the activity module for lobby screens by passing the Activity up to ActivityModule.
 */
package com.valsavio.android.lobby.mvp;

import android.app.Activity;

import com.valsavio.android.di.ActivityModule;

public class TemplateActivityModule extends ActivityModule {
    public TemplateActivityModule(Activity activity) {
        super(activity);
    }
}
