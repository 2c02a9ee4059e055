/*
 * Pairs a video view with a play duration in milliseconds; the constructor needs a non-null view
 * and makes it non-focusable.
 */
package com.valsavio.android.lobby.banners;

import android.widget.VideoView;

public class VideoBannerModel {
    VideoView mVideoView;
    int durationMilliseconds;

    public VideoBannerModel(VideoView videoView, int milliseconds) {
        mVideoView = videoView;
        mVideoView.setFocusable(false);
        mVideoView.setFocusableInTouchMode(false);
        durationMilliseconds = milliseconds;
    }

    public int getDurationMilliseconds() {
        return durationMilliseconds;
    }

    public VideoView getVideoView() {
        return mVideoView;
    }
}
