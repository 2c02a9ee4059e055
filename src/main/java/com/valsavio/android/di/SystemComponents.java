/*
 * Gets the system component held by the running application.
 */
package com.valsavio.android.di;

import android.content.Context;

public final class SystemComponents {
    private SystemComponents() {}

    public static SystemComponent getFromContext(Context context) {
        // The application context must implement ISystemComponentContainer, or this cast throws
        // ClassCastException.
        return ((ISystemComponentContainer)context.getApplicationContext()).systemComponent();
    }
}
