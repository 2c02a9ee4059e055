package com.valsavio.android.games.categories;

import java.util.HashMap;
import java.util.Map;

public enum GameCategory {

  UNKNOWN(-1),

  /** A slot game that utilizes three reels to present its primary gameplay. */
  THREE_REEL_SLOTS(0),
  /** A slot game that utilizes five reels to present its primary gameplay. */
  FIVE_REEL_SLOTS(1),
  VIDEO_POKERS(2),
  BLACKJACK(3),
  ROULETTE(4),
  OTHER(5),
  NEW(100),
  PROGRESSIVE(101),
  SLOTS(102),
  TABLE(103),
  ALL(200);

  /**
   * Maps each index to its constant. It is filled once when the class loads, so the indices must
   * be unique.
   */
  private final static Map<Integer, GameCategory> mValues;

  static {
    mValues = new HashMap<>();

    for (GameCategory category : GameCategory.values()) {
      mValues.put(category.mCategoryIndex, category);
    }
  }

  private final int mCategoryIndex;

  private GameCategory(int categoryIndex) {
    this.mCategoryIndex = categoryIndex;
  }

  /**
   * Indices that are not defined map to UNKNOWN, never to null.
   */
  public static GameCategory parse(int categoryIndex) {
    if (!mValues.containsKey(categoryIndex)) {
      return UNKNOWN;
    }

    return mValues.get(categoryIndex);
  }

}
