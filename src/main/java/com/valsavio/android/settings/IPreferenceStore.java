/*
 * String key-value store with an existence check, get with a default, put, remove, getAll and
 * commit.
 */
package com.valsavio.android.settings;

import java.util.Map;

public interface IPreferenceStore {

    boolean exists(String key);

    void commit();

    String get(String key, String defaultValue);

    void put(String key, String value);

    void remove(String key);

    Map<String, ?> getAll();
}
