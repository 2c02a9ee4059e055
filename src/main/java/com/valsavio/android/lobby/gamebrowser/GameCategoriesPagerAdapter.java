/*
 * Supplies ViewPager pages, one for each GameCategoriesPageData in the list given to setData.
 * Category pages are GameCategoryLayout views, taken from a pool of removed views or inflated when
 * the pool is empty, then initialised with that page's data. When the home tab is enabled, page 0
 * shows a single cached WebViewLayout instead, which is reused and never pooled. mActiveViews maps
 * each position to the view last placed there so destroyItem can find it, and the view itself is
 * the page key checked by isViewFromObject.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.webex.WebViewLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GameCategoriesPagerAdapter extends PagerAdapter implements IDisposable {

	private static final int HOME_TAB_PAGE = 0;

	private final int mCategoryLayout;
	private List<GameCategoriesPageData> mData;
	private ArrayList<View> mViews = new ArrayList<View>();
	private WebViewLayout mCachedHomeView;
	private LinkedHashMap<Integer, View> mActiveViews = new LinkedHashMap<Integer, View>();
	private boolean mHomeTabEnabled = false;

	public GameCategoriesPagerAdapter() {
		mCategoryLayout = R.layout.pager_game_category;
		mHomeTabEnabled = false;
	}

	/**
	 * The oldest pooled view is reused before a new one is inflated, and inflation uses a null
	 * parent.
	 */
	private GameCategoryLayout getGameView(ViewGroup container) {
		return mViews.isEmpty()
			? (GameCategoryLayout) LayoutInflater.from(container.getContext()).inflate(mCategoryLayout, null)
			: (GameCategoryLayout) mViews.remove(0);
	}

	private WebViewLayout getHomeView(ViewGroup container) {
		if (mCachedHomeView == null) {
			mCachedHomeView = (WebViewLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.screen_webview_ex, null);
		}
		return mCachedHomeView;
	}

	/**
	 * The home web view stays in mCachedHomeView rather than the pool, so the pool holds only
	 * category layouts and the cast in getGameView holds.
	 */
	private void storeView(View view) {
		if(!(view instanceof WebViewLayout)) {
			mViews.add(view);
		}
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up by position rather than taken from object. The map entry is not
		// removed and is overwritten when that position is instantiated again.
		View view = mActiveViews.get(position);

		container.removeView(view);
		storeView(view);
	}

	@Override public void dispose() {
		Disposer.dispose(mData);
		mData = null;
	}

	@Override public int getCount() {
		// Zero pages before setData or after dispose.
		return mData == null ? 0 : mData.size();
	}

	@Override public CharSequence getPageTitle(int position) {
		return mData.get(position).getCategoryName();
	}

	public void homeTabEnabled(boolean enabled) {
		mHomeTabEnabled = enabled;
	}

	@Override public Object instantiateItem(ViewGroup container, int position) {
		// Data is read even for the home page, so the list needs an entry at index 0 even though
		// the web view does not use it.
		GameCategoriesPageData data = mData.get(position);
		View view;

		// Example: with the home tab enabled, position 0 gets the web view and positions 1 and up
		// get category grids. With it disabled, position 0 is a grid too.
		if (mHomeTabEnabled && position == HOME_TAB_PAGE) {
			view = getHomeView(container);
			mActiveViews.put(position, view);
			container.addView(view);
		} else {
			GameCategoryLayout gameView = getGameView(container);
			mActiveViews.put(position, gameView);
			container.addView(gameView);
			gameView.init(data);
			view = gameView;
		}

		return view;
	}

	@Override public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setData(List<GameCategoriesPageData> data) {
		mData = data;
	}
}
