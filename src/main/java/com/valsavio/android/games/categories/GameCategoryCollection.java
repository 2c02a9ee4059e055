/*
 * Holds game categories keyed by id in insertion order, so iteration follows the order in which
 * categories were added; adding a category whose id is already present replaces it in place.
 */
package com.valsavio.android.games.categories;

import com.valsavio.android.util.Guard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.annotation.Nonnull;

public class GameCategoryCollection implements Iterable<IGameCategoryInfo> {

  @Nonnull
  private LinkedHashMap<Integer, IGameCategoryInfo> mCategories = new LinkedHashMap<>();

  public GameCategoryCollection() {
  }

  public GameCategoryCollection(@Nonnull Iterable<IGameCategoryInfo> categories) {
    addAll(categories);
  }

  /**
   * Always returns true; a second category with the same id overwrites the first but keeps the
   * first one's position in iteration order.
   */
  public boolean add(@Nonnull IGameCategoryInfo category) {
    Guard.againstNull(category, "category");
    mCategories.put(category.getId(), category);
    return true;
  }

  public boolean addAll(Iterable<IGameCategoryInfo> categories) {
    Guard.againstNullElements(categories, "categories");
    // The early return for an empty collection comes only after the null-element check has run.
    if (categories instanceof Collection && (((Collection)categories).size() == 0)) {
      return true;
    }
    for (IGameCategoryInfo category : categories) {
      mCategories.put(category.getId(), category);
    }
    return true;
  }

  public void clear() {
    mCategories.clear();
  }

  public IGameCategoryInfo get(int categoryType) {
    Guard.againstNull(categoryType, "category id");
    return mCategories.get(categoryType);
  }

  @Override
  public Iterator<IGameCategoryInfo> iterator() {
    return mCategories.values().iterator();
  }

  public void remove(IGameCategoryInfo category) {
    mCategories.remove(category.getId());
  }

  /**
   * Returns a copy, so callers can remove categories from this collection while looping over the
   * result.
   */
  public Collection<IGameCategoryInfo> toCollection() {
    return new ArrayList<>(mCategories.values());
  }

}
