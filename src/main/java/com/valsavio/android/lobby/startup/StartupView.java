/*
 * Lets the startup presenter apply the language model's locale to its screen.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.mvp.ActivityView;

public interface StartupView extends ActivityView {
    public abstract void setLocale( String locale );
}
