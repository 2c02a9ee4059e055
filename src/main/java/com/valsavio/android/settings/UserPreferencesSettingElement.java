package com.valsavio.android.settings;

import org.slf4j.Logger;

/**
 * Base for settings elements that persist through UserPreferences. Until setUserPreferences gets a
 * non-null value, clear, write and commit do nothing but log a warning on each call.
 */
abstract class UserPreferencesSettingElement implements ISettingElement {

  private UserPreferences mUserPreferences = null;

  public UserPreferencesSettingElement() {
  }

  protected abstract Logger getLogger();

  /**
   * Determines if the preferences storage has been set
   *
   * @return True if the preferences storage has been set and false otherwise. A warning will be
   * written to the log if the preferences storage has not been set.
   */
  private boolean isUserPreferencesInitialized() {

    boolean result = mUserPreferences != null;

    if (!result) {
      getLogger().warn("UserPreferences has not been set. Settings updates will not be persisted.");
    }

    return result;
  }

  /**
   * Clears a specified key in the settings storage installed in the element.
   *
   * @param key The key to remove from the settings storage
   */
  protected void clear(String key) {

    // Nothing is queued while storage is unset, and a later setUserPreferences does not replay
    // skipped calls.
    if (isUserPreferencesInitialized()) mUserPreferences.remove(key);
  }

  /**
   * Commits settings updates
   */
  @Override
  public void commit() {

    if (isUserPreferencesInitialized()) mUserPreferences.commit();
  }

  /**
   * Installs a specified storage for the element
   *
   * @param value The storage to install in the element
   */
  public void setUserPreferences(UserPreferences value) {
    // Passing null returns the element to the no-op state.
    mUserPreferences = value;
  }

  /**
   * Saves a settings update
   *
   * @param key   The key to update
   * @param value The new value to store at the specified key
   */
  protected void write(String key, int value) {
    // Stored as text, so 42 becomes "42" and readers must parse it back.
    write(key, String.valueOf(value));
  }

  /**
   * Saves a settings update
   *
   * @param key   The key to update
   * @param value The new value to store at the specified key
   */
  protected void write(String key, String value) {

    if (isUserPreferencesInitialized()) mUserPreferences.saveSetting(key, value);
  }

  /**
   * Saves a settings update
   *
   * @param key   The key to update
   * @param value The new value to store at the specified key
   */
  protected void write(String key, boolean value) {
    // Stored as the text "true" or "false".
    write(key, String.valueOf(value));
  }

}
