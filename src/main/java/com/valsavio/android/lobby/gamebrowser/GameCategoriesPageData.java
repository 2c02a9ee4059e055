/*
 * Holds what one category page needs: its name, its game list and the grid's saved layout-manager
 * state as a Parcelable, so the scroll position can be restored when the page view is built again.
 * The state starts null, and hasLayoutParcelable reports whether one was saved. dispose clears all
 * three fields, and after that every getter returns null.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.os.Parcelable;

import com.valsavio.android.IDisposable;
import com.valsavio.android.games.IGameInfo;

import java.util.List;

public class GameCategoriesPageData implements IDisposable {

	private List<IGameInfo> mGameList;
	private String mCategoryName;
	private Parcelable mLayoutParcelable;

	public GameCategoriesPageData(List<IGameInfo> gameList, String categoryName) {
		mGameList = gameList;
		mCategoryName = categoryName;
	}

	/**
	 * The game list stays null with this constructor, so getGameList returns null for such a page.
	 */
	public GameCategoriesPageData(String categoryName) {
		mCategoryName = categoryName;
	}

	@Override
	public void dispose() {
		mGameList = null;
		mCategoryName = null;
		mLayoutParcelable = null;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public List<IGameInfo> getGameList() {
		return mGameList;
	}

	public Parcelable getLayoutParcelable() {
		return mLayoutParcelable;
	}

	public boolean hasLayoutParcelable() {
		return mLayoutParcelable != null;
	}

	public void setLayoutParcelable(Parcelable layoutParcelable) {
		mLayoutParcelable = layoutParcelable;
	}
}
