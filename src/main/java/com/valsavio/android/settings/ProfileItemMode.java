/*
 * Parses a profile item mode from text case-insensitively and falls back to HIDDEN for unknown
 * text. For example, "Link" gives LINK and "popup" gives HIDDEN.
 */
package com.valsavio.android.settings;

import java.util.TreeMap;

public enum ProfileItemMode {
  HIDDEN,
  FORM,
  LINK;

  private static final TreeMap<String, ProfileItemMode> sValueMap = new TreeMap<String, ProfileItemMode>(String.CASE_INSENSITIVE_ORDER);

  static {
    for (ProfileItemMode key : values()) {
      sValueMap.put(key.toString().toLowerCase(), key);
    }
  }

  public static ProfileItemMode parse(String value) {
    // A null value throws NullPointerException here.
    value = value.toLowerCase();
    return !sValueMap.containsKey(value) ? HIDDEN : sValueMap.get(value);
  }
}
