/*
 * Full-screen screen shown while a game downloads. It serves as the GameCardView that the
 * presenter drives with progress, jackpot text, icon and splash images, and the cancel-button
 * state. The presenter comes from a GameCardComponent registered for this activity. The game to
 * show is read from the intent's module identifier. Back and cancel both hand control to the
 * presenter, pause and resume are forwarded to it, and a new intent recreates the activity so that
 * onCreate reads the new intent.
 */
package com.valsavio.android.lobby.gamecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsavio.android.Disposer;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.lobby.widget.AutoResizeTextView;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.vfs.IVFile;
import com.google.common.base.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.squareup.picasso.Picasso;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameCardActivity extends TemplateMvpActivity<GameCardView, GameCardPresenter> implements GameCardView {

    private final static Logger LOG = LoggerFactory.getLogger(GameCardActivity.class.getSimpleName());
    /**
     * The tracker is fetched once, when the class loads, and is shared by every instance.
     */
    private static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private AndroidSubscriptionManager mSubscriptionManager = new AndroidSubscriptionManager(LOG);

    private ViewGroup mContent;
    private ProgressBar mProgressBar;
    private TextView mProgressPercentage;
    private ImageButton mCancelButton;
    private ImageView mIcon;
    private ImageView mSplash;
    private AutoResizeTextView mJackpot;

    /**
     * When the intent carries no module identifier, the presenter is left unchanged.
     */
    private void trySetGameIdFromIntent(Intent intent) {
        Optional<ModuleIdentifier> optionalModuleIdentifier = IntentRouteValues.tryGetModuleIdentifier(intent);
        if (optionalModuleIdentifier.isPresent()) {
            getPresenter().setGame(optionalModuleIdentifier.get());
        }
    }

    @Override
    public GameCardPresenter createPresenter() {
        // The parent component must already be registered for this activity. The game-card
        // sub-component is registered for the activity before the presenter is taken from it.
        TemplateActivityComponent parent = ComponentRegistry.getComponent(TemplateActivityComponent.class, this);
        GameCardComponent component = ComponentRegistry.setComponent(parent.plus(new GameCardModule()), this);
        return component.activityPresenter();
    }

    @Override
    public void disableCancelButton() {
        mCancelButton.setEnabled(false);
    }

    @Override
    public void enableCancelButton() {
        mCancelButton.setEnabled(true);
    }

    @Override
    public void loadIconBitmap(IVFile file) {
        Picasso.with(this).load(file.toUri()).into(mIcon);
    }

    @Override
    public void loadSplashScreen(IVFile file) {
        Picasso.with(this).load(file.toUri()).into(mSplash);
    }

    @Override
    public void onBackPressed() {
        // The event is recorded before navigating. super.onBackPressed is not called, so the
        // presenter alone decides what back does.
        ANALYTICS.event("DOWNLOAD", "DOWNLOAD_CANCEL_BACK_BTN");
        getPresenter().navigateBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_card);
        mContent = (ViewGroup) findViewById(R.id.game_card_content);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressPercentage = (TextView) findViewById(R.id.progress_percentage);
        mCancelButton = (ImageButton) findViewById(R.id.cancel_button);
        mIcon = (ImageView) findViewById(R.id.logo);
        mSplash = (ImageView) findViewById(R.id.splash_image);
        mJackpot = (AutoResizeTextView) findViewById(R.id.jackpot);
        mJackpot.setMaxLines(1);

        mSubscriptionManager.subscribe(RxView.clickEvents(mCancelButton), new ActionOnlySubscriber<ViewClickEvent>() {
            @Override
            public void call(ViewClickEvent viewClickEvent) {
                // The subscription ends before cancelDownload is called, so only the first tap can
                // cancel.
                unsubscribe();
                getPresenter().cancelDownload();
            }
        });

        mProgressBar.setProgress(0);
        mProgressBar.setIndeterminate(false);
        // The bar fades from full to 40% opacity over one second, then back, and repeats without
        // end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mProgressBar.setAnimation(alphaAnimation);
        alphaAnimation.start();

        ANALYTICS.screen("GAME_DOWNLOAD");

        // Runs last, after every view and subscription is set up.
        trySetGameIdFromIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field takes the value that Disposer.dispose returns.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);

        mContent = null;
        mProgressBar = null;
        mCancelButton = null;
        mIcon = null;
        mJackpot = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs before recreate so that the recreated activity's getIntent returns the
        // new intent.
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().resume();
    }

    @Override
    public void setDownloadProgress(int progress, String progressText) {
        mProgressBar.setProgress(progress);
        mProgressPercentage.setText(progressText);
    }

    @Override
    public void setJackpotAmount(String jackpotAmount) {
        // The jackpot view becomes visible only once an amount arrives.
        mJackpot.setVisibility(View.VISIBLE);
        mJackpot.setText(jackpotAmount);
    }

    @Override
    public void showContent() {
        mCancelButton.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.VISIBLE);
    }
}
