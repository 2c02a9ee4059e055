/*
 * Describes a game category as the manager uses it: its id, label, hidden flag, mirror ids and
 * games, plus addGame to place a game in it.
 */
package com.valsavio.android.games.categories;

import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.IGameInfo;

import java.util.List;

public interface IGameCategoryInfo {

  public void addGame(IGameInfo gameInfo);
  public GameCollection getGameCollection();
  public int getId();
  public String getLabel();
  public List<Integer> getMirrorCategories();
  public boolean hasMirrorCategories();
  public boolean isEmpty();
  public boolean isHidden();

}
