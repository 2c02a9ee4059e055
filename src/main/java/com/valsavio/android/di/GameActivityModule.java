/*
 * Extends ActivityModule with the activity's ModuleIdentifier. The identifier is stored at
 * construction and returned unchanged by provideModuleIdentifier within the ForActivity scope.
 */
package com.valsavio.android.di;

import android.app.Activity;

import com.valsavio.android.raptor.ModuleIdentifier;

public class GameActivityModule extends ActivityModule {

    private ModuleIdentifier mModuleIdentifier;

    public GameActivityModule(Activity activity, ModuleIdentifier moduleIdentifier) {
        super(activity);

        mModuleIdentifier = moduleIdentifier;
    }

    @ForActivity
    public ModuleIdentifier provideModuleIdentifier() {
        return mModuleIdentifier;
    }
}
