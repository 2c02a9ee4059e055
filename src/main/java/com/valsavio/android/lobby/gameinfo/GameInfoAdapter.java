/*
 * Backs the thumbnail strip. Image paths are kept in a SortedList ordered by path string, and its
 * callback turns each change into the matching RecyclerView notification. Binding converts a path
 * to a VFS content URI and loads it with Picasso; on API 17 a transformation first copies the
 * bitmap and resets its density.
 */
package com.valsavio.android.lobby.gameinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsavio.android.lobby.R;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class GameInfoAdapter extends RecyclerView.Adapter<GameInfoAdapter.ViewHolder>
{
	private final Context mContext;
	/**
	 * Sorted by path. Because identity is also decided by path, adding a path already present
	 * replaces the entry instead of duplicating it.
	 */
	SortedList<IVFilePath> mData;

	public GameInfoAdapter(Context context)
	{
		mContext = context;

		mData = new SortedList<>(IVFilePath.class, new SortedList.Callback<IVFilePath>()
		{

			@Override
			public int compare(IVFilePath o1, IVFilePath o2)
			{
				// String comparison is lexicographic, so "thumb10" sorts before "thumb2".
				return o1.getPath().compareTo(o2.getPath());
			}

			@Override
			public void onChanged(int position, int count)
			{
				notifyItemRangeChanged(position, count);
			}

			@Override
			public boolean areContentsTheSame(IVFilePath section1, IVFilePath section2)
			{
				// Contents and identity are both the path, so re-adding a path never reports a
				// change through onChanged.
				return section1.getPath().equals(section2.getPath());
			}

			@Override
			public boolean areItemsTheSame(IVFilePath item1, IVFilePath item2)
			{
				return item1.getPath().equals(item2.getPath());
			}

			@Override
			public void onInserted(int position, int count)
			{
				notifyItemRangeInserted(position, count);
			}

			@Override
			public void onRemoved(int position, int count)
			{
				notifyItemRangeRemoved(position, count);
			}

			@Override
			public void onMoved(int fromPosition, int toPosition)
			{
				notifyItemMoved(fromPosition, toPosition);
			}
		});
	}

	public void addItem(IVFilePath path)
	{
		mData.add(path);
	}

	@Override
	public int getItemCount()
	{
		return mData.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		IVFilePath path = mData.get(position);
		// The image is reloaded on every bind, including when a recycled holder is reused.
		Uri imageUri = Uri.parse(VPaths.toVfsContentUri(path));
		setImage(holder.imageView, imageUri);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.game_info_list_item, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Copies the bitmap and sets it to the default density; used on API 17 only.
	 **/
	private static class ScreenshotResizeTransformation implements Transformation
	{

		@Override
		public String key()
		{
			// Picasso uses this key to cache the transformed result; it is constant because the
			// transform takes no parameters.
			return "ScreenshotResizeTransformation";
		}

		@Override
		public Bitmap transform(Bitmap source)
		{
			// createBitmap may return the source itself for an immutable full-size copy. The
			// identity check below keeps the returned bitmap from being recycled, and the density
			// is reset to 160.
			Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight());
			result.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			if (result != source)
			{
				source.recycle();
			}
			return result;
		}
	}

	public void setImage(ImageView imageView, Uri imageUri)
	{
		// JELLY_BEAN_MR1 is API 17; every other version loads the image unchanged.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			Picasso.with(mContext)
					.load(imageUri)
					.transform(new ScreenshotResizeTransformation())
					.into(imageView);
		}
		else
		{
			Picasso.with(mContext)
					.load(imageUri)
					.into(imageView);
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView imageView;

		public ViewHolder(View v)
		{
			super(v);
			// The item layout must contain recycler_view_image, or imageView is null when bound.
			imageView = (ImageView) v.findViewById(R.id.recycler_view_image);
		}
	}
}
