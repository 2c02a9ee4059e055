/*
 * A fixed set of category ids that the manager fills itself, with of mapping an id back to its
 * constant or to UNKNOWN.
 */
package com.valsavio.android.games.categories;

import java.util.HashMap;
import java.util.Map;

public class SpecialGameCategoryType {

  /**
   * Must be declared before the constants, because each constructor registers itself here during
   * static initialization.
   */
  private final static Map<Integer, SpecialGameCategoryType> sTypes = new HashMap<>();

  public final static SpecialGameCategoryType UNKNOWN         = create(-1);
  public final static SpecialGameCategoryType ALL             = create(0);
  public final static SpecialGameCategoryType PROGRESSIVE     = create(103);

  private final int mId;

  private SpecialGameCategoryType(int id) {
    this.mId = id;
    sTypes.put(id, this);
  }

  private static SpecialGameCategoryType create(int id) {
    return new SpecialGameCategoryType(id);
  }

  public static SpecialGameCategoryType of(int id) {
    if (sTypes.containsKey(id)) {
      return sTypes.get(id);
    }

    return UNKNOWN;
  }

  public int getId() {
    return mId;
  }

}
