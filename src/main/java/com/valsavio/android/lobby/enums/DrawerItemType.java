/*
 * Maps drawer item string keys to constants. A static lookup table is filled once, in declaration
 * order, when the class loads. parse resolves a key through that table and returns UNKNOWN for
 * null, empty or unrecognised keys.
 */
package com.valsavio.android.lobby.enums;

import com.valsavio.android.util.StringUtils;

import java.util.LinkedHashMap;

public enum DrawerItemType {
  UNKNOWN("unknown"),
  GAMES("games"),
  BANKING("banking"),
  DEPOSIT("deposit"),
  WITHDRAW("withdraw"),
  PROMOTIONS("promotions"),
  PROFILE("profile"),
  CONTACT("contact"),
  RESPONSIBLE_GAMING("responsible_gaming"),
  HELP("help"),
  LOGOUT("logout"),
  SEARCH("search");
  private static LinkedHashMap<String, DrawerItemType> sKeyMap = new LinkedHashMap<>();

  static {
    for (DrawerItemType value : DrawerItemType.values()) {
      sKeyMap.put(value.mKey, value);
    }
  }

  private final String mKey;

  DrawerItemType(String key) {

    mKey = key;
  }

  /**
   * The lookup is case-sensitive. For example, "deposit" gives DEPOSIT, but "Deposit" or "" gives
   * UNKNOWN.
   */
  public static DrawerItemType parse(String key) {
    if (StringUtils.isNullOrEmpty(key)) return UNKNOWN;
    if (sKeyMap.containsKey(key)) {
      return sKeyMap.get(key);
    } else {
      return UNKNOWN;
    }
  }

  public String getKey() {
    return mKey;
  }
}
