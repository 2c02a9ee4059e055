/*
 * Binds IBannerService to BannerService through an abstract, Singleton-marked method with no body,
 * so no instance is built here.
 */
package com.valsavio.android.di;

import com.valsavio.android.banners.BannerService;
import com.valsavio.android.banners.IBannerService;

import javax.inject.Singleton;

public abstract class BannerModule {
    @Singleton
    public abstract IBannerService provideBannerService(BannerService bannerService);
}
