/*
 * Exposes the preference store as a Typesafe Config that sits on top of other config layers. load
 * snapshots the store into mConfig, which withFallback needs. commit persists, reloads and then
 * asks the joiner to re-merge, so values from saveSetting become visible only after a commit.
 */
package com.valsavio.android.settings;

import com.valsavio.android.IDisposable;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents settings stored via {@link IPreferenceStore}.
 */
public class UserPreferences implements IDisposable {

    private static final Logger LOG =
            LoggerFactory.getLogger(UserPreferences.class);
    private Config mConfig;

    private IPreferenceStore mPreferences;

    private IConfigJoiner mJoiner;

    public UserPreferences(@Nonnull IPreferenceStore preferences) {
        this(preferences, null);
    }

    public UserPreferences(@Nonnull IPreferenceStore preferences, IConfigJoiner joiner) {
        mPreferences = preferences;
        mJoiner = joiner;
    }

    public void commit() {
        LOG.debug("Committing user preferences.");
        mPreferences.commit();
        // Reloading before merging lets the joiner see the committed values through withFallback.
        load();

        if (mJoiner != null) {
            mJoiner.merge();
        }
    }

    @Override
    public void dispose() {
        // After dispose, every method that touches the store dereferences null, so dispose must
        // come last.
        mPreferences = null;
        mJoiner = null;
    }

    /**
     * Reads user-saved settings from the preference store.
     */
    void load() {
        mConfig =
                ConfigFactory.parseMap(
                        mPreferences.getAll(),
                        "user preferences");
    }

    public void remove(String path) {
        mPreferences.remove(path);
        commit();
    }

    /**
     * Unlike remove, this does not commit.
     */
    public void saveSetting(String path, String data) {
        mPreferences.put(path, data);
    }

    void setConfigJoiner(IConfigJoiner joiner) {
        mJoiner = joiner;
    }

    public Config withFallback(Config fallback) {
        return mConfig.withFallback(fallback);
    }

}
