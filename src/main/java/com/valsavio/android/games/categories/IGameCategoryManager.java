package com.valsavio.android.games.categories;

import com.valsavio.android.IStartable;

import rx.Observable;
import rx.Unit;

/**
 * A startable service that exposes the current categories.
 */
public interface IGameCategoryManager
  extends
    IStartable {

  /**
   * Gets a collection of game categories.
   */
  GameCategoryCollection getCategoryCollection();

  /**
   * Notifies observers whenever categories have been updated.
   */
  Observable<Unit> categoriesUpdated();

}
