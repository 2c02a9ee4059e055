/*
 * Shows one category page as a grid of game icons inside an MVP frame layout whose presenter comes
 * from the BrowserComponent. onFinishInflate sets up the RecyclerView with a grid layout manager
 * and spacing, and init must run after that. init disposes any earlier adapter, gets a new one
 * from the presenter, gives it the game list, routes selections to the presenter and restores a
 * saved scroll state if the data has one. On detach the grid state is saved back into the data and
 * the adapter is disposed, so a later init with the same data returns to the same scroll position.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.valsavio.android.Disposer;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.browser.BrowserComponent;
import com.hannesdorfmann.mosby.mvp.layout.MvpFrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameCategoryLayout extends MvpFrameLayout<GameCategoryView, GameCategoryPresenter> {

	private static final Logger LOG = LoggerFactory.getLogger(GameCategoryLayout.class.getSimpleName());

	private GridLayoutManager mGridLayoutManager;
	private RecyclerView mRecyclerView;
	private GameCategoryGridAdapter mGridAdapter;
	private GameCategoriesPageData mData;

	public GameCategoryLayout(Context context) {
		super(context);
	}

	public GameCategoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GameCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public GameCategoryPresenter createPresenter() {
		return ComponentRegistry.getComponent(BrowserComponent.class, getContext()).gameCategoryPresenter();
	}

	public GameCategoriesPageData getData() {
		return mData;
	}

	public String getName() {
		// Throws a NullPointerException if called before init has set the data.
		return mData.getCategoryName();
	}

	public void init(GameCategoriesPageData data) {
		mData = data;
		// A pooled layout can be initialised again with other data, so the old adapter is disposed
		// before it is replaced.
		mGridAdapter = Disposer.dispose(mGridAdapter);
		mGridAdapter = getPresenter().getGameCategoryGridAdapter();
		// A null game list gives an empty grid, because the adapter then counts zero items.
		mGridAdapter.setData(data.getGameList());
		mRecyclerView.setAdapter(mGridAdapter);
		mGridAdapter.setSelectionListener(new GameCategoryGridAdapter.SelectionListener() {
			@Override public void onSelected(IGameInfo game) {
				getPresenter().routeToGame(game);
			}
		});

		if (data.hasLayoutParcelable()) {
			// getLayoutManager returns mGridLayoutManager set in onFinishInflate, the same manager
			// whose state is saved on detach.
			mRecyclerView.getLayoutManager().onRestoreInstanceState(data.getLayoutParcelable());
		}
	}

	@Override protected void onDetachedFromWindow() {
		if (mData != null) {
			// The state is saved before the adapter is disposed, and only when data was bound.
			Parcelable state = mGridLayoutManager.onSaveInstanceState();
			mData.setLayoutParcelable(state);
		}

		mGridAdapter = Disposer.dispose(mGridAdapter);
		super.onDetachedFromWindow();
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();

		int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
		int gamesColumnCount = getResources().getInteger(R.integer.gamesColumnCount);

		mGridLayoutManager = new GridLayoutManager(getContext(), gamesColumnCount);
		mRecyclerView = (RecyclerView) findViewById(R.id.gamesGrid);
		if (mRecyclerView != null) {
			mRecyclerView.setHasFixedSize(true);
			mRecyclerView.setItemViewCacheSize(getResources().getInteger(R.integer.gamesGridItemViewCacheSize));
			mRecyclerView.setLayoutManager(mGridLayoutManager);
			mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacing, gamesColumnCount));
		}
	}

	/**
	 * Gives each item a gap one space wide on the left, right and bottom, and a top gap only in
	 * the first row, so only the top edge of the grid gets an extra gap. Example: with 3 columns,
	 * positions 0 to 2 get a top gap and position 3 does not.
	 */
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private final int mSpace;
		private final int mGamesColumnCount;

		public SpacesItemDecoration(int space, int gamesColumnCount) {
			mSpace = space;
			mGamesColumnCount = gamesColumnCount;
		}

		@Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.left = mSpace;
			outRect.right = mSpace;
			outRect.bottom = mSpace;

			if (parent.getChildLayoutPosition(view) < mGamesColumnCount) {
				outRect.top = mSpace;
			}
		}
	}

}
