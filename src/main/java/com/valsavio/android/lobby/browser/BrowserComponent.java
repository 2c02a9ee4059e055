/*
 * Declares the presenters the browser screen's activity-scoped component exposes;
 * BrowserActivity's createPresenter takes its own presenter through activityPresenter.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.di.ForActivity;
import com.valsavio.android.lobby.banners.BannerPresenter;
import com.valsavio.android.lobby.gamebrowser.GameCategoryPresenter;
import com.valsavio.android.lobby.webex.WebViewPresenter;

/**
 * Allows the overall {@link BrowserActivity} to retrieve presenters from Dagger.
 */
@ForActivity
public interface BrowserComponent {
    BrowserPresenter activityPresenter();
    DrawerInfoPresenter drawerInfoPresenter();
    ToolbarPresenter toolbarPresenter();
    GameCategoryPresenter gameCategoryPresenter();
    WebViewPresenter webViewPresenter();
    BannerPresenter bannerPresenter();
}
