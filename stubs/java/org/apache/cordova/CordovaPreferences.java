/*
 * Stand-in for Cordova Android's CordovaPreferences (no registry serves the Cordova Android
 * framework): the <preference> values of a config.xml, which an intent's extras may override.
 * Only the members this project calls.
 */
package org.apache.cordova;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> mPrefs = new HashMap<>();
    private Bundle mPreferencesBundle;

    public void setPreferencesBundle(Bundle extras) {
        mPreferencesBundle = extras;
    }

    public void set(String name, String value) {
        mPrefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public void set(String name, int value) {
        set(name, String.valueOf(value));
    }

    public String getString(String name, String defaultValue) {
        name = name.toLowerCase(Locale.ENGLISH);
        if (mPreferencesBundle != null && mPreferencesBundle.get(name) != null) {
            return String.valueOf(mPreferencesBundle.get(name));
        }
        String value = mPrefs.get(name);
        return value != null ? value : defaultValue;
    }
}
