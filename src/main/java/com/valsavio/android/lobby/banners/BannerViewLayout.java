/*
 * Shows banners in an endlessly paging ViewPager, with image or video pages, page dots and
 * automatic advance. The presenter calls displayBanner for a single default banner or
 * displayBanners for a full set. Each call rebuilds the pager adapter; a full set is also
 * reordered so the default comes first and padded before it is turned into views. A Timer
 * schedules each advance, which a main-looper Handler performs. Page selection then updates the
 * dots, starts video and schedules the next advance using the page's video duration or six
 * seconds.
 */
package com.valsavio.android.lobby.banners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsavio.android.banners.BannerModel;
import com.valsavio.android.banners.BannerType;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.browser.BrowserComponent;
import com.valsavio.android.vfs.VPaths;
import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerViewLayout extends MvpLinearLayout<BannerViewLayout, BannerPresenter> implements ViewPager.OnPageChangeListener, BannerView {
    private final static Logger LOG = LoggerFactory.getLogger(BannerViewLayout.class.getSimpleName());

    /**
     * Milliseconds shown per page when no video duration applies.
     */
    private static final int DEFAULT_CYCLE_INTERVAL = 6000;

    /**
     * Lists with fewer banners than this are padded by ensureMinSupportedBanners, unless there is
     * exactly one banner.
     */
    public static final int MIN_SUPPORTED_COUNT = 4;
    public static final int MIN_SUPPORTED_DEFAULT = 1;

    private SliderImageAdapter mSliderImageAdapter;
    private ViewPager mViewPager;
    private ImageView[] mSliderIndicators;
    private Context mContext;
    private VideoBannersController mVideoBannersController;
    /**
     * Running index handed to the video controller for each created view; reset to 0 by close.
     */
    private int mVideoPosition = 0;
    /**
     * Last selected page, -1 before any, so a video is started only when the page actually
     * changes.
     */
    private int mPreviousPosition = -1;
    private Timer mTimer;
    private boolean mTimerRunning = false;
    /**
     * While false, the touch listener consumes moves so the pager cannot be swiped; displayBanners
     * enables it for more than one banner.
     */
    private boolean mSwipeEnabled = false;
    private BannerModel mDefaultBanner = null;

    /**
     * Runs on the main thread so Timer callbacks can move the pager; each message advances one
     * page with smooth scrolling, relying on the adapter's near-endless page count.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            if (mViewPager != null) {
                int page = mViewPager.getCurrentItem();
                page++;
                mViewPager.setCurrentItem(page, true);
            }
        }
    };

    public BannerViewLayout(Context context) {
        super(context);
        mContext = context;
        inflateBannerView();
    }

    public BannerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateBannerView();
    }

    public BannerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateBannerView();
    }

    /**
     * Wraps the image in a FrameLayout tagged with the banner Uri, which executeClickAction reads
     * to report taps.
     */
    private View createImageView(Uri bannerUri) {
        FrameLayout frameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(mContext);
        imageView.setFitsSystemWindows(true);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setImageViewSource(imageView, bannerUri);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        frameLayout.addView(imageView, frameLayoutParams);
        frameLayout.setTag(bannerUri);

        return frameLayout;
    }

    /**
     * Video banners are built by the video controller with their position index and default flag;
     * all others become image views.
     */
    private View createView(BannerModel bannerModel, int position) {
        Uri bannerUri = Uri.parse(VPaths.toVfsContentUri(bannerModel.getBannerFile().getPath()));

        View bannerView;
        if (bannerModel.getBannerType() == BannerType.VIDEO) {
            bannerView = mVideoBannersController.createVideoView(bannerUri, bannerModel.isDefaultBanner(), position);
        } else {
            bannerView = createImageView(bannerUri);
        }

        return bannerView;
    }

    /**
     * Each view takes the next mVideoPosition, so indices keep counting after a default banner
     * view that was already created.
     */
    private ArrayList<View> createViews(ArrayList<BannerModel> bannerModels) {
        ArrayList<View> viewArray = new ArrayList<>(bannerModels.size());
        for (BannerModel bannerModel : bannerModels) {
            viewArray.add(createView(bannerModel, mVideoPosition));
            mVideoPosition++;
        }

        return viewArray;
    }

    /**
     * Padding appends as many entries as the current total: the default banner first if one is
     * held, then copies from the front of the list. For example, two models and no default give a
     * total of 2 and a list A, B, A, B; with a default banner the total is 3, so the default and
     * the first two models are appended. A total of 0, 1, or 4 and more leaves the list unchanged.
     */
    private void ensureMinSupportedBanners(ArrayList<BannerModel> bannerModels) {
        //if the banner size is less than the minimum supported size then replicate the
        //banners list.
        int totalBanners = getTotalBanners(bannerModels);
        if (totalBanners < MIN_SUPPORTED_COUNT && totalBanners != MIN_SUPPORTED_DEFAULT) {
            int supportedSize = totalBanners * 2;
            totalBanners = supportedSize - totalBanners;
            if (mDefaultBanner != null) {
                bannerModels.add(mDefaultBanner);
                totalBanners--;
            }

            for (int i = 0; i < totalBanners; i++) {
                bannerModels.add(bannerModels.get(i));
            }
        }
    }

    /**
     * The pager index grows without bound, so it is reduced modulo the real view count; for
     * example, item 7 with 3 views reads view 1. Skipped when there are no views.
     */
    private void executeClickAction() {
        if (mViewPager != null && mSliderImageAdapter != null && mSliderImageAdapter.getRealCount() != 0) {
            int currentPosition = mViewPager.getCurrentItem() % mSliderImageAdapter.getRealCount();

            if (mSliderImageAdapter.getViews().get(currentPosition) != null) {
                getPresenter().itemClicked((Uri)mSliderImageAdapter.getViews().get(currentPosition).getTag());
            }
        }
    }

    /**
     * API 21 and later use Context.getDrawable; older versions fall back to the deprecated
     * Resources call.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    /**
     * The video controller reports -1 when it has no duration, and the page then uses the
     * six-second default.
     */
    private int getDuration(int bannerPosition) {
        int duration;
        if (mVideoBannersController.getDuration(bannerPosition) != -1) {
            duration = mVideoBannersController.getDuration(bannerPosition);
        } else {
            duration = DEFAULT_CYCLE_INTERVAL;
        }

        return duration;
    }

    /**
     * Counts a held default banner as one extra on top of the list size.
     */
    private int getTotalBanners(ArrayList<BannerModel> bannerModels) {
        int totalBanners = bannerModels.size();
        if (mDefaultBanner != null) {
            totalBanners += 1;
        }
        return totalBanners;
    }

    private void inflateBannerView() {
        if (mContext != null) {
            LayoutInflater.from(mContext).inflate(R.layout.screen_banners_layout, this, true);
        }
    }

    /**
     * Draws one dot per banner reported by the presenter, not per padded page, and marks the given
     * position as selected, so that position must be below the count. Skipped when dots are
     * disabled or there is exactly one banner.
     */
    private void initialiseBannerIndicator(int position) {
        if (getPresenter().isPageIndicatorEnabled() && getPresenter().getNumberOfBanners() != 1) {
            LinearLayout sliderDotsPanel = (LinearLayout) findViewById(R.id.viewPagerCountDots);
            sliderDotsPanel.removeAllViews();

            int count = getPresenter().getNumberOfBanners();
            mSliderIndicators = new ImageView[count];

            for (int i = 0; i < count; i++) {
                mSliderIndicators[i] = new ImageView(mContext);
                mSliderIndicators[i].setImageDrawable(getDrawable(mContext, R.drawable.non_selected_item_dot));

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(14, 0, 14, 0);

                sliderDotsPanel.addView(mSliderIndicators[i], params);
            }

            mSliderIndicators[position].setImageDrawable(getDrawable(mContext, R.drawable.selected_item_dot));
        }
    }

    /**
     * Every call builds a new adapter and video controller, dropping earlier pages; the listener
     * is removed before it is added so it stays registered once.
     */
    private void initialiseView() {
        mSliderImageAdapter = new SliderImageAdapter();
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSliderImageAdapter);
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mVideoBannersController = new VideoBannersController(mContext);

        setupViewPagerClickListener();
    }

    /**
     * Requires a non-empty list; swaps the first default banner found into index 0 and leaves the
     * rest in place.
     */
    private void moveDefaultBannerToFrontOfList(ArrayList<BannerModel> bannerModels) {
        if (bannerModels.get(0).isDefaultBanner()) {
            return; //Already at front of the list.
        }

        for (int i = 1; i < bannerModels.size(); i++) {
            if (bannerModels.get(i).isDefaultBanner()) {
                Collections.swap(bannerModels, i, 0);
                return;
            }
        }
    }

    private void resetPageIndication() {
        for (int i = 0; i < getPresenter().getNumberOfBanners(); i++) {
            mSliderIndicators[i].setImageDrawable(getDrawable(mContext, R.drawable.non_selected_item_dot));
        }
    }

    /**
     * On API 17 the image is loaded through Picasso with the density transformation below; other
     * versions set the Uri directly.
     */
    private void setImageViewSource(ImageView imageView, Uri bannerUri) {
        if (Build.VERSION.SDK_INT == 17) {
            Picasso.with(mContext).load(bannerUri).transform(new BannerResizeTransformation()).into(imageView);
        } else {
            imageView.setImageURI(bannerUri);
        }
    }

    /**
     * Order matters here: a fresh adapter must exist before views are added, and the dots before
     * the first timer. The first advance waits for the default video's duration, or six seconds.
     */
    private void setupBannerWhenAllAssetsAvailable(ArrayList<BannerModel> bannerModels) {
        initialiseView();
        ensureMinSupportedBanners(bannerModels);
        mSliderImageAdapter.addViews(createViews(bannerModels));
        initialiseBannerIndicator(0);

        int videoDuration = 0;
        if (mVideoBannersController.hasDefaultVideo()) {
            videoDuration = mVideoBannersController.getDurationDefault();
        } else {
            videoDuration = DEFAULT_CYCLE_INTERVAL;
        }

        startCycleTimer(videoDuration);
    }

    /**
     * Shows a single default banner page and advances mVideoPosition so later views get distinct
     * indices; no timer is started here.
     */
    private void setupDefaultBanner(BannerModel bannerModel) {
        initialiseView();
        mSliderImageAdapter.addView(createView(bannerModel, mVideoPosition));
        mVideoPosition++;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViewPagerClickListener() {
        // Returning true while swiping is disabled keeps events from the pager, so only taps take
        // effect.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int touchSlop = 50;

            @Override public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        return !mSwipeEnabled;

                    case MotionEvent.ACTION_UP:
                        // An up event within 50 pixels of the down point on both axes counts as a
                        // tap; down at (100, 100) and up at (140, 90) clicks, but up at (160, 100)
                        // does not.
                        boolean isValidActionUpX = (downX + touchSlop) > event.getX() && (downX - touchSlop) < event.getX();
                        boolean isValidActionUpY = (downY + touchSlop) > event.getY() && (downY - touchSlop) < event.getY();
                        if (isValidActionUpX  && isValidActionUpY) {
                            executeClickAction();
                        }
                        break;
                }

                return !mSwipeEnabled;
            }
        });
    }

    /**
     * Cancels any pending advance first so an earlier one does not also fire; with exactly one
     * banner no new timer is started.
     */
    private void startCycleTimer(int duration) {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (getPresenter().getNumberOfBanners() == 1) {
            return;
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override public void run() {
                // The task runs on the Timer thread, so it only posts a message and leaves the
                // page change to the main-thread handler.
                mHandler.obtainMessage().sendToTarget();
                mTimerRunning = false;
            }
        }, duration);
    }

    /**
     * Maps the endless pager index onto the dots; for example, 5 banners and position 12 select
     * dot 2.
     */
    private void updatePageIndicator(int position) {
        resetPageIndication();
        position = position % getPresenter().getNumberOfBanners();
        mSliderIndicators[position].setImageDrawable(getDrawable(mContext, R.drawable.selected_item_dot));
    }

    /**
     * Resets all pager and video state and cancels the timer, so the next displayBanner or
     * displayBanners call builds everything again.
     */
    @Override public void close() {
        mSliderImageAdapter = null;
        mViewPager = null;
        mSliderIndicators = null;

        if (mVideoBannersController != null) {
            mVideoBannersController.dispose();
            mVideoBannersController = null;
        }

        mVideoPosition = 0;
        mSwipeEnabled = false;
        mDefaultBanner = null;
        mPreviousPosition = -1;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override public void closeAndExit() {
        close();
    }

    @Override public BannerPresenter createPresenter() {
        return ComponentRegistry.getComponent(BrowserComponent.class, getContext()).bannerPresenter();
    }

    /**
     * Remembers the default banner so later padding counts it and can append it.
     */
    @Override public void displayBanner(BannerModel bannerModel) {
        mDefaultBanner = bannerModel;
        setupDefaultBanner(bannerModel);
    }

    /**
     * Acts only while the pager has no pages, so a set arriving after pages exist is ignored;
     * swiping is enabled only for more than one banner.
     */
    @Override public void displayBanners(ArrayList<BannerModel> bannerModels) {
        if (mSliderImageAdapter == null || mSliderImageAdapter.getCount() == 0) {
            if (bannerModels.size() > MIN_SUPPORTED_DEFAULT) {
                mSwipeEnabled = true;
            }
            moveDefaultBannerToFrontOfList(bannerModels);
            setupBannerWhenAllAssetsAvailable(bannerModels);
        }
    }

    /**
     * Closing on detach stops the timer, so it no longer posts page changes for a removed view.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        if (mSliderImageAdapter == null) {
            initialiseView();
        }
    }

    @Override public void onPageScrolled(int position, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // The adapter count is either 0 or Integer.MAX_VALUE, so this guard only checks that pages
        // and dots exist.
        if (mSliderIndicators != null && mSliderImageAdapter != null && mSliderImageAdapter.getCount() > MIN_SUPPORTED_DEFAULT) {
            if (getPresenter().isPageIndicatorEnabled()) {
                updatePageIndicator(position);
            }

            if (mPreviousPosition != position) {
                mVideoBannersController.startVideo(position % mSliderImageAdapter.getRealCount());
            }

            if (!mTimerRunning) {
                // The next advance uses the selected page's video duration, looked up by its real
                // index.
                int cycleDuration = getDuration(position % mSliderImageAdapter.getRealCount());
                startCycleTimer(cycleDuration);
            }

            mPreviousPosition = position;
        }
    }

    @Override public void onPageScrollStateChanged(int newState) {

    }

    /**
     * Stops the presenter's subscriptions before close tears down the pager; resume only restarts
     * the presenter, which then requests banners again.
     */
    @Override public void pause() {
        if (getPresenter() != null) {
            getPresenter().pause();
        }
        close();
    }

    @Override public void resume() {
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    /**
     * Copies the bitmap and marks it as high density, which changes how Android scales it when it
     * is drawn.
     */
    private static class BannerResizeTransformation implements Transformation {

        @Override public Bitmap transform(Bitmap source) {
            Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight());
            result.setDensity(DisplayMetrics.DENSITY_HIGH);
            // The source is recycled only when a new bitmap was returned, as Picasso expects of
            // transformations.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        /**
         * Picasso uses this key in its cache key, so it must stay the same for this
         * transformation.
         */
        @Override public String key() {
            return "BannerResizeTransformation";
        }

    }
}
