/*
 * Gathers one JackpotItem per progressive game in a HashSet. create fills a new collection from
 * varargs. contains and get scan every item and compare ModuleIdentifier with equals. JackpotItem
 * does not override equals, so the set only removes duplicates by identity; two items with the
 * same id can both be stored, and which one get returns is then unspecified.
 */
package com.valsavio.android.games.progressives;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.util.HashSet;
import java.util.Set;

/**
 * Contains information about jackpot and increase for each progressive game.
 */
public class JackpotItemCollection {

  //region Member Variables
  private final Set<JackpotItem> mItems = new HashSet<>();
  //endregion

  public static JackpotItemCollection create(JackpotItem... items) {

    JackpotItemCollection result = new JackpotItemCollection();

    // An empty varargs call yields an empty collection.
    for (int i = 0; i < items.length; i++) {
      result.add(items[i]);
    }

    return result;
  }

  public void add(JackpotItem item) {

    mItems.add(item);
  }

  public boolean contains(ModuleIdentifier id) {

    boolean result = false;

    for (JackpotItem item : mItems) {
      if (item.getId().equals(id)) {
        result = true;
        break;
      }
    }

    return result;
  }

  public JackpotItem get(ModuleIdentifier id) {

    // Stays null when no item has the id.
    JackpotItem result = null;

    for (JackpotItem item : mItems) {
      if (item.getId().equals(id)) {
        result = item;
        break;
      }
    }

    return result;
  }


  public Set<JackpotItem> getItems() {

    // Returns the backing set itself, so changes made through it alter this collection.
    return mItems;
  }
}
