/*
 * Feeds a RecyclerView grid of GameIcon views, one for each IGameInfo in the list given to
 * setData. Binding only records the item position on the holder. The icon image and the click
 * listener are set when the holder's view is attached to the window and cleared through
 * GameIconHelper on detach, and a recycled holder has its jackpot text blanked. A click passes
 * that item's game to the SelectionListener, if one is set.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsavio.android.IDisposable;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.lobby.R;

import java.util.List;

import javax.inject.Inject;

public class GameCategoryGridAdapter extends RecyclerView.Adapter<GameCategoryGridAdapter.ViewHolder> implements IDisposable {

	private List<IGameInfo> mData;
	private GameIconHelper mGameIconHelper;
	private SelectionListener mListener;

	@Inject
	public GameCategoryGridAdapter(GameIconHelper gameIconHelper) {
		mGameIconHelper = gameIconHelper;
	}

	/**
	 * Does nothing: the data list and listener are left in place.
	 */
	@Override public void dispose() {
	}

	public List<IGameInfo> getData() {
		return mData;
	}

	@Override public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override public void onBindViewHolder(ViewHolder viewHolder, int i) {
		// Only the position is stored here; the game at that position is read in
		// onViewAttachedToWindow.
		viewHolder.position = i;
	}

	@Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_game_icon, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override public void onViewAttachedToWindow(ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		if (mData != null) {
			// The game is captured at attach time, so a click reports the game that was at the
			// stored position at that moment.
			final IGameInfo info = mData.get(holder.position);
			mGameIconHelper.displayGameIcon(info, holder.icon);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					if (mListener != null) {
						mListener.onSelected(info);
					}
				}
			});
		}
	}

	@Override public void onViewDetachedFromWindow(ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		// This undoes what onViewAttachedToWindow set, so a detached icon keeps no listener and no
		// image.
		holder.icon.setOnClickListener(null);
		mGameIconHelper.clearIcon(holder.icon);
	}

	@Override public void onViewRecycled(ViewHolder holder) {
		super.onViewRecycled(holder);
		holder.icon.setJackpotAmount("");
	}

	public void setData(List<IGameInfo> data) {
		mData = data;
	}

	public void setSelectionListener(SelectionListener listener) {
		mListener = listener;
	}

	public interface SelectionListener {
		void onSelected(IGameInfo game);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public GameIcon icon;
		public int position;

		public ViewHolder(View itemView) {
			super(itemView);
			// The root of widget_game_icon is cast directly, so it must be a GameIcon.
			icon = (GameIcon) itemView;
		}
	}
}
