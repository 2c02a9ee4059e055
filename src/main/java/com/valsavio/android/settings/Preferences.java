/*
 * Wraps an IPreferenceStore that keeps every value as a string. Typed getters convert values on
 * read. Writes go through a chained PreferenceEditor whose typed setters all funnel into
 * setString. The editor changes the store through put and remove, and its commit calls the store's
 * commit.
 */
package com.valsavio.android.settings;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

public class Preferences implements IDisposable {
  private IPreferenceStore mPreferenceStore;

  private Preferences(IPreferenceStore preferenceStore) {
    mPreferenceStore = preferenceStore;
  }

  public static Preferences wrap(IPreferenceStore preferenceStore) {
    return new Preferences(Guard.againstNull(preferenceStore, "preferenceStore"));
  }

  @Override
  public void dispose() {
    // After this the store reference is null, so later getters throw NullPointerException and edit
    // returns an editor that fails on first use.
    mPreferenceStore = null;
  }

  public PreferenceEditor edit() {
    return new PreferenceEditor(mPreferenceStore);
  }

  public boolean getBoolean(String key, boolean value) {
    Guard.againstNullOrEmpty(key, "key");
    String preference = mPreferenceStore.get(key, null);
    // Any stored value other than "true", in any case, parses to false; the default applies only
    // when the key is missing.
    return preference != null ? Boolean.parseBoolean(preference) : value;
  }

  public int getInt(String key, int value) {
    Guard.againstNullOrEmpty(key, "key");
    String preference = mPreferenceStore.get(key, null);
    // A stored non-numeric string throws NumberFormatException rather than falling back to the
    // default.
    return preference != null ? Integer.parseInt(preference) : value;
  }

  public long getLong(String key, long value) {
    Guard.againstNullOrEmpty(key, "key");
    String preference = mPreferenceStore.get(key, null);
    return preference != null ? Long.parseLong(preference) : value;
  }

  public String getString(String key, String value) {
    Guard.againstNullOrEmpty(key, "key");
    // The default is handed to the store directly here, whereas the typed getters ask for null
    // first.
    return mPreferenceStore.get(key, value);
  }

  public static final class PreferenceEditor {
    private final IPreferenceStore mPreferenceStore;

    PreferenceEditor(IPreferenceStore preferenceStore) {
      mPreferenceStore = preferenceStore;
    }

    public void commit() {
      mPreferenceStore.commit();
    }

    public PreferenceEditor remove(String key) {
      Guard.againstNullOrEmpty(key, "key");
      mPreferenceStore.remove(key);
      return this;
    }

    public PreferenceEditor setBoolean(String key, boolean value) {
      return setString(key, String.valueOf(value));
    }

    public PreferenceEditor setInt(String key, int value) {
      return setString(key, String.valueOf(value));
    }

    public PreferenceEditor setLong(String key, long value) {
      return setString(key, String.valueOf(value));
    }

    public PreferenceEditor setObject(String key, Object object) {
      // Stores String.valueOf(object), so a null object is saved as "null".
      return setString(key, String.valueOf(object));
    }

    public PreferenceEditor setString(String key, String value) {
      Guard.againstNullOrEmpty(key, "key");
      mPreferenceStore.put(key, value);
      return this;
    }
  }
}
