/*
 * View contract for the banner carousel: show one default banner, show a set of banners, and
 * forward pause and resume.
 */
package com.valsavio.android.lobby.banners;

import com.valsavio.android.banners.BannerModel;
import com.valsavio.android.mvp.ActivityView;

import java.util.ArrayList;

public interface BannerView extends ActivityView {
    void displayBanner(BannerModel model);
    void displayBanners(ArrayList<BannerModel> bannerModels);
    void pause();
    void resume();
}
