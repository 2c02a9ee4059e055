/*
 * Exposes two component objects, typed by the implementer's parameters.
 */
package com.valsavio.android.mvp;

public interface ActivityComponentProvider<TComponent, TActivity> {
    TComponent getComponent();
    TActivity getActivityComponent();
}
