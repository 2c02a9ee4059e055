/*
 * Supplies a new DrawerModel for the activity-scoped graph.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.di.ForActivity;

public class BrowserModule {
    @ForActivity
    public DrawerModel provideDrawerModel() {
        return new DrawerModel();
    }
}
