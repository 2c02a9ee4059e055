package com.valsavio.android.banners;

import com.valsavio.android.IStartable;

import java.util.Set;

import rx.Observable;

/**
 * Manages the resolution of promotional banners that should be displayed.
 */
public interface IBannerService extends IStartable {

    /**
     * Emits each set of banners that has been resolved and is ready to display.
     */
    Observable<Set<BannerModel>> observeBannerReadyToDisplay();

    Observable<BannerModel> observeDefaultBanner();

    void requestBanners();

    int getBannerCount();

    boolean canShow();
}
