/*
 * Adapts Android SharedPreferences to IPreferenceStore. Reads go straight to the
 * SharedPreferences, while put and remove are only staged on the single Editor created in the
 * constructor. Staged changes reach storage, and become visible to get, exists and getAll, only
 * after commit is called.
 */
package com.valsavio.android.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AndroidPreferenceStore implements IPreferenceStore {

    private SharedPreferences mShared;
    private SharedPreferences.Editor mEditor;

    public AndroidPreferenceStore(Application app) {
        // The preferences file is named after the application's package name and opened in private
        // mode.
        this(app.getSharedPreferences(app.getApplicationInfo().packageName, Context.MODE_PRIVATE));
    }

    public AndroidPreferenceStore(SharedPreferences shared) {
        mShared = shared;
        mEditor = mShared.edit();
    }

    @Override
    public void commit() {
        // Writes the staged changes synchronously; the boolean success result of commit is
        // discarded.
        mEditor.commit();
    }

    @Override
    public boolean exists(String key) {
        return mShared.contains(key);
    }

    @Override
    public String get(String key, String defValue) {
        return mShared.getString(key, defValue);
    }

    @Override
    public Map<String, ?> getAll() {
        return mShared.getAll();
    }

    @Override
    public void put(String key, String value) {
        mEditor.putString(key, value);
    }

    @Override
    public void remove(String key) {
        mEditor.remove(key);
    }
}
