/*
 * Holds one category's id, display label, hidden flag and mirror category ids, plus its own game
 * collection, which starts empty and grows only through addGame.
 */
package com.valsavio.android.games.categories;

import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.IGameInfo;

import java.util.List;

public class GameCategoryInfo implements IGameCategoryInfo {

  private int mId;

  private String mLabel;

  private boolean mHidden;

  private List<Integer> mMirrorCategories;

  private GameCollection mGameCollection;

  public GameCategoryInfo(int id, String label, boolean hidden, List<Integer> mirrorCategories) {
    this.mGameCollection = new GameCollection();
    this.mId = id;
    this.mLabel = label;
    this.mHidden = hidden;
    this.mMirrorCategories = mirrorCategories;
  }

  /**
   * Skips a game whose id is already in the collection, so a game that reaches this category
   * twice, for instance directly and again as a mirror, is kept once.
   */
  @Override
  public void addGame(IGameInfo game) {
    if (!mGameCollection.has(game.getGameId())) {
      mGameCollection.add(game);
    }
  }

  @Override
  public GameCollection getGameCollection() {
    return mGameCollection;
  }

  @Override
  public int getId() {
    return mId;
  }

  @Override
  public String getLabel() {
    return mLabel;
  }

  @Override
  public List<Integer> getMirrorCategories() {
    return mMirrorCategories;
  }

  /**
   * The mirror list must be non-null, since its size is read directly.
   */
  @Override
  public boolean hasMirrorCategories() {
    return mMirrorCategories.size() > 0;
  }

  @Override
  public boolean isEmpty() {
    return mGameCollection.size() == 0;
  }

  @Override
  public boolean isHidden() {
    return mHidden;
  }

}
