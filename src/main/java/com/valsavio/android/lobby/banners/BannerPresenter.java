/*
 * Feeds banner models from a banner service to the banner layout and turns banner taps into
 * navigation. The constructor subscribes at once to two service streams: a single default banner,
 * and a set of banners ready to display. The set is used only while no banner has been collected.
 * Collected models are kept in a list so a tapped content Uri can be matched back to its model.
 * init starts the service and requests banners; pause drops the stream subscriptions, and resume
 * re-creates them and requests banners again.
 */
package com.valsavio.android.lobby.banners;

import android.net.Uri;

import com.valsavio.android.Disposer;
import com.valsavio.android.banners.BannerModel;
import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.vfs.VPaths;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

public class BannerPresenter extends LayoutPresenter<BannerViewLayout> {
    private final static Logger LOG = LoggerFactory.getLogger(BannerPresenter.class.getSimpleName());
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private IBannerService mBannerService;
    private ISettingsWrapper mSettingsService;
    private IRouter mRouter;
    /**
     * Models already handed to the view; cleared on resume and dispose, and searched by
     * itemClicked.
     */
    private ArrayList<BannerModel> mBanners = new ArrayList<>();
    private AndroidSubscriptionManager mSubscriptionManager;
    private ILanguageModel mLanguageModel;
    /**
     * Locale-change subscription, held apart from the subscription manager so pause does not drop
     * it.
     */
    private Subscription mSubscription;

    @Inject public BannerPresenter(IBannerService bannerService, ISettingsService settingsService,
        ILanguageModel languageModel, IRouter router) {
        mLanguageModel = languageModel;
        mSubscriptionManager = new AndroidSubscriptionManager(LOG);
        mSettingsService = Settings.unwrap(settingsService);
        mBannerService = bannerService;
        mRouter = router;

        // Subscribing in the constructor lets models arrive before a view is attached; updateView
        // then only records them in the list.
        setupBannerServiceObservables();
    }

    /**
     * Rebuilds each model's content Uri from its file path with the same VPaths conversion the
     * layout uses for view tags, so equal Uris identify the tapped banner; returns null when none
     * matches.
     */
    private BannerModel getBannerModel(Uri uri) {
        BannerModel bannerModel = null;
        for (BannerModel model : mBanners) {
            Uri bannerUri = Uri.parse(VPaths.toVfsContentUri(model.getBannerFile().getPath()));
            if (bannerUri.equals(uri)) {
                bannerModel = model;
                break;
            }
        }

        return bannerModel;
    }

    private void setupBannerServiceObservables() {
        mSubscriptionManager.subscribe(mBannerService.observeDefaultBanner(), new ActionOnlySubscriber<BannerModel>() {
            @Override public void call(BannerModel model) {
                mBanners.add(model);
                updateView(model);
            }
        });

        // Ignored once any banner, including the default one, is in the list, so a later ready set
        // never replaces what is shown.
        mSubscriptionManager.subscribe(mBannerService.observeBannerReadyToDisplay(), new ActionOnlySubscriber<Set<BannerModel>>() {
            @Override public void call(Set<BannerModel> banners) {
                if (mBanners.isEmpty()) {
                    mBanners.addAll(banners);
                    updateView(new ArrayList<>(banners));
                }
            }
        });
    }

    private void updateView(BannerModel model) {
        if (getView() != null && model != null) {
            getView().displayBanner(model);
        }
    }

    private void updateView(ArrayList<BannerModel> banners) {
        if (getView() != null && !banners.isEmpty()) {
            getView().displayBanners(banners);
        }
    }

    /**
     * The banner list is nulled, so the presenter must not be used again after this.
     */
    @Override public void dispose() {
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mSubscription = Disposer.dispose(mSubscription);
        mBanners.clear();
        mBanners = null;
    }

    public int getNumberOfBanners() {
        return mBannerService != null ? mBannerService.getBannerCount() : 0;
    }

    /**
     * Each locale change re-initialises the banner service; banners are requested only when the
     * service allows showing them.
     */
    @Override protected void init() {
        mBannerService.start();

        mSubscription = mLanguageModel.localeChanged().subscribe(new ActionOnlySubscriber<LanguageInfo>() {
            @Override public void call(LanguageInfo languageInfo) {
                mBannerService.initialize();
            }
        });

        if (mBannerService.canShow()) {
            mBannerService.requestBanners();
        }
    }

    public boolean isPageIndicatorEnabled() {
        return mSettingsService != null && mSettingsService.promoBannerSettings().getPageIndicatorEnabled();
    }

    /**
     * Does nothing without a router or a matching model; otherwise logs a BANNERS/BANNER_CLICK
     * event with the file name and routes to the banner action's Uri.
     */
    public void itemClicked(Uri uri) {
        if (mRouter != null) {
            BannerModel bannerModel = getBannerModel(uri);
            if (bannerModel != null) {
                ANALYTICS.event("BANNERS", "BANNER_CLICK", bannerModel.getFileName());
                mRouter.navigateTo(bannerModel.getBannerAction().getUri());
            }
        }
    }

    public void pause() {
        if (mBannerService.canShow()) {
            mSubscriptionManager.unsubscribe();
        }
    }

    /**
     * Unsubscribing first keeps each stream subscribed once; the list is cleared before the new
     * request so a ready set can be accepted again.
     */
    public void resume() {
        if (mBannerService.canShow()) {
            mSubscriptionManager.unsubscribe();
            setupBannerServiceObservables();

            if (getView() != null) {
                mBanners.clear();
                mBannerService.requestBanners();
            }
        }
    }
}
