package com.valsavio.android.lobby.browser;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valsavio.android.lobby.banners.BannerViewLayout;

/**
 * A helper class that receives {@link ViewPager} scroll events and performs associated behavior
 * on the {@link BannerViewLayout} and {@link AppBarLayout} views.
 */
class BannerViewWrapper implements ViewPager.OnPageChangeListener {

    private final BannerViewLayout bannerView;
    private final AppBarLayout appBarLayout;
    private final BrowserPresenter presenter;

    /**
     * Last position reported by the pager. It starts at 0, the state resetBanners applies.
     */
    private int currentPage = 0;

    BannerViewWrapper(BannerViewLayout bannerView, AppBarLayout appBarLayout,
            BrowserPresenter presenter) {
        this.bannerView = bannerView;
        this.appBarLayout = appBarLayout;
        this.presenter = presenter;
    }

    /**
     * currentPage is updated before the showHomeTab check, so it tracks the pager even when the
     * home tab is off. The bar collapses on page 0 and expands only when leaving page 0. Moving
     * between other pages leaves it as it is.
     */
    private void setCurrentPage(int position, boolean animate) {
        int oldPage = currentPage;
        currentPage = position;

        if (!presenter.showHomeTab()) {
            return;
        }

        if (currentPage == 0) {
            //Home Tab is selected - hide the banner content
            appBarLayout.setExpanded(false, animate);
        } else if (oldPage == 0) {
            //Home tab was selected before, but is no longer selected
            appBarLayout.setExpanded(true, animate);
        }
    }

    public void resetBanners() {
        if ((bannerView == null) || (presenter == null)) {
            return;
        }

        if (presenter.hideBanners()) {
            bannerView.setVisibility(View.GONE);
        }

        setCurrentPage(0, false);
    }

    /**
     * This is called repeatedly while dragging, with the first visible page as position. The app
     * bar therefore follows the drag rather than the settled selection.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if ((bannerView == null) || (appBarLayout == null) || (presenter == null)) {
            return;
        }

        setCurrentPage(position, true);
    }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
