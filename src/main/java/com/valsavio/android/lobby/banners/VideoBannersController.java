/*
 * Builds video banners and tracks them by position so they can be started, stopped, queried and
 * disposed. createVideoView returns a padded FrameLayout holding a VideoView whose prepared
 * listener does the rest: the first time a position prepares, a default video is started and
 * looped, then the view is recorded with an end time of duration minus THRESHOLD. Until a position
 * has been prepared, the lookup methods find nothing, so they return -1 or do nothing.
 */
package com.valsavio.android.lobby.banners;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoBannersController {

	/**
	 * Milliseconds taken off each video's duration to give its recorded end time; a 15000 ms video
	 * is stored as 14800.
	 */
	public final static int THRESHOLD = 200;

	/**
	 * Insertion-ordered map from banner position to its recorded view and end time; entries are
	 * added only from onPrepared and removed only by dispose.
	 */
	private LinkedHashMap<Integer, VideoBannerModel> mVideoList;

	private Context mContext;

	public VideoBannersController(final Context context) {
		mContext = context;
		mVideoList = new LinkedHashMap<Integer, VideoBannerModel>();
	}

	private void addVideo(final MediaPlayer mp, final int key,
			final VideoView video) {

		// Only on API 17 is the view resized to the full display in pixels, replacing the
		// MATCH_PARENT/WRAP_CONTENT params set in getVideoView.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setJellyBeanMr1LayoutParameters(video);
		}

		int videoEndTime = mp.getDuration() - THRESHOLD;
		mVideoList.put(
				key,
				new VideoBannerModel(video, videoEndTime));

	}

	private void setJellyBeanMr1LayoutParameters(final VideoView video) {
		final WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics dm = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(dm);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
		video.setLayoutParams(params);
	}

	private MediaController getMediaController(final VideoView video) {
		final MediaController mc = new MediaController(mContext);
		// Hidden with GONE, so no on-screen playback controls appear over the banner.
		mc.setVisibility(View.GONE);
		mc.setAnchorView(video);
		return mc;
	}

	private VideoView getVideoView(Uri uri) {
		VideoView video = new VideoView(mContext);
		video.setVideoURI(uri);
		video.setFitsSystemWindows(true);
		video.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return video;
	}

	private void handleDefaultVideo(MediaPlayer mp, boolean isDefault,
			int position) {
		// The default video starts and loops only on the first preparation of its position. This
		// check relies on running before handleNewVideo records the entry; with the two calls
		// swapped, containsVideo would already be true and the default would never start.
		if (isDefault && !containsVideo(position)) {
			mp.start();
			mp.setLooping(true);
		}
	}

	private void handleNewVideo(MediaPlayer mp, int position, VideoView video) {
		// For a duplicate position, the first prepared video is kept and later ones are not
		// recorded.
		if (!containsVideo(position)) {
			addVideo(mp, position, video);
		}
	}

	private void setupPreparedListener(final boolean isDefault,
			final int position, final VideoView video) {
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				handleDefaultVideo(mp, isDefault, position);
				handleNewVideo(mp, position, video);
			}
		});
	}

	public boolean containsVideo(int position) {
		return mVideoList != null && mVideoList.containsKey(position);
	}

	public View createVideoView(Uri uri, boolean isDefault, int position) {
		final FrameLayout frame = new FrameLayout(mContext);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// One pixel of padding on the left and right only.
		frame.setPadding(1, 0, 1, 0);

		VideoView video = getVideoView(uri);
		video.setMediaController(getMediaController(video));
		setupPreparedListener(isDefault, position, video);
		
		frame.addView(video, params);
		// The frame is tagged with its Uri, so callers can match a frame to its source.
		frame.setTag(uri);
		return frame;
	}

	public void dispose() {
		// Only videos that report canPause are stopped; after the loop the map is emptied, so
		// containsVideo and hasDefaultVideo return false until new videos prepare.
		for (Map.Entry<Integer, VideoBannerModel> mapEntry : mVideoList.entrySet()) {
			if (mapEntry.getValue().getVideoView().canPause()) {
				mapEntry.getValue().getVideoView().stopPlayback();
			}
		}
		
		mVideoList.clear();
	}

	/**
	 * Returns the recorded end time (duration minus THRESHOLD), not the raw duration, or -1 when
	 * the position has no entry.
	 */
	public int getDuration(int position) {
		if (mVideoList.containsKey(position)) {
			return mVideoList.get(position).getDurationMilliseconds();
		}

		return -1;
	}

	public int getDurationDefault() {
		if (hasDefaultVideo()) {
			// The default video is the one stored under position 0.
			return mVideoList.get(0).getDurationMilliseconds();
		}

		return -1;
	}

	public boolean hasDefaultVideo() {
		return mVideoList != null && mVideoList.containsKey(0);
	}

	public void startVideo(int position) {
		if (mVideoList != null && mVideoList.containsKey(position)) {
			VideoView video = mVideoList.get(position).getVideoView();

			// A playing video is rewound to the start; a stopped one is started first and then
			// seeks to 0, so both paths play from the beginning.
			if (video.isPlaying()) {
				video.seekTo(0);
				video.requestFocus();
			} else {
				video.start();
				video.seekTo(0);
				video.requestFocus();
			}
		}
	}

	public void stopVideo(int position) {
		if (mVideoList.containsKey(position)) {
			// Playback stops, but the entry stays in the map and still counts for containsVideo.
			mVideoList.get(position).getVideoView().stopPlayback();
		}
	}
}
