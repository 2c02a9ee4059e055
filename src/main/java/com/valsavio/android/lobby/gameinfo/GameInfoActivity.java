/*
 * Shows one game's info card. init reads a module identifier from the launching intent and hands
 * it to the presenter, which is built through the component registry. The presenter then calls
 * back through the GameInfoView methods to fill in strings and colours, supply header and
 * thumbnail assets, and hide sections it has no data for. Header assets go to the parallax image
 * and thumbnails go to a horizontal RecyclerView. A listener on the app bar fades the toolbar
 * title in as the bar collapses, and the lifecycle and back-navigation callbacks are forwarded to
 * the presenter.
 */
package com.valsavio.android.lobby.gameinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.games.gamecards.GameCardAssetProvider;
import com.valsavio.android.games.gamecards.GameCardStrings;
import com.valsavio.android.games.schema.GameCardColors;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;
import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;

public class GameInfoActivity extends TemplateMvpActivity<GameInfoView, GameInfoPresenter> implements GameInfoView
{
	/**
	 * Static, so one tracker is fetched at class load and shared by every instance.
	 */
	private static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
	private GameInfoAdapter mAdapter;

	private ImageView mParallaxImage;
	private ProgressBar mParallaxProgressIndicator;
	private CoordinatorLayout mRootLayout;
	private CollapsingToolbarLayout mCollapsingToolbar;
	private RecyclerView mRecyclerView;
	private LinearLayout mContentRoot;
	private TextView mToolbarTitleText;
	private TextView mContentDescriptionTitle;
	private TextView mContentDescription;
	private TextView mContentInformationTitle;
	private TextView mContentFeatureTitle;
	private TextView mContentFeatureDescription;
	private TextView mContentJackpotTitle;
	private TextView mContentJackpotDescription;
	private TextView mContentCategoryTitle;
	private TextView mContentCategoryDescription;
	private AppCompatButton mPlayButton;
	private AppCompatButton mPlayForRealButton;

	/**
	 * Placeholder shown when the category or description text is empty.
	 */
	private static final String DEFAULT_DESCRIPTION_TEXT = "--";
	/**
	 * Fraction of the app bar's total scroll range over which the title fades in; 0.3 means the
	 * last 30% of the collapse.
	 */
	private static final float SHOW_TITLE_THRESHOLD = 0.3f;
	/**
	 * Set in init before the presenter is called, and read by the button listeners at click time;
	 * ModuleIdentifier.EMPTY when the intent carries none.
	 */
	private ModuleIdentifier mGameId;

	@Override
	public GameInfoPresenter createPresenter()
	{
		TemplateActivityComponent templateComponent = ComponentRegistry.getComponent(TemplateActivityComponent.class, this);
		// Only checked when assertions are enabled; otherwise a null component fails at plus.
		assert templateComponent != null;

		GameInfoComponent gameInfoComponent = templateComponent.plus(new GameInfoModule());
		// The game-info subcomponent is stored in the registry against this activity, and the
		// presenter is taken from it.
		return ComponentRegistry.setComponent(gameInfoComponent, this).gameInfoPresenter();
	}

	@Override
	public void hideCategory()
	{
		mContentCategoryDescription.setVisibility(View.GONE);
		mContentCategoryTitle.setVisibility(View.GONE);
	}

	/**
	 * Despite the name, nothing is hidden: null or empty category and description text is replaced
	 * with the placeholder, and the feature and jackpot text is left as is.
	 */
	@Override
	public void hideEmptyStrings()
	{
		if (isDescriptionEmpty(mContentCategoryDescription.getText()))
		{
			mContentCategoryDescription.setText(DEFAULT_DESCRIPTION_TEXT);
		}

		if (isDescriptionEmpty(mContentDescription.getText()))
		{
			mContentDescription.setText(DEFAULT_DESCRIPTION_TEXT);
		}
	}

	@Override
	public void hideFeatures()
	{
		mContentFeatureDescription.setVisibility(View.GONE);
		mContentFeatureTitle.setVisibility(View.GONE);
	}

	@Override
	public void hideJackpot()
	{
		mContentJackpotDescription.setVisibility(View.GONE);
		mContentJackpotTitle.setVisibility(View.GONE);
	}

	@Override
	public void hidePlayForRealButton()
	{
		// INVISIBLE keeps the button's space in the layout, unlike the GONE used for the other
		// sections.
		mPlayForRealButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void hideThumbnails()
	{
		mRecyclerView.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed()
	{
		// Same event and call as the toolbar up button in onOptionsItemSelected;
		// super.onBackPressed is not called, so leaving the screen is up to the presenter.
		ANALYTICS.event("GAME_CARD", "GAME_CARD_BACK_BUTTON_PRESSED");
		getPresenter().goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
		setContentView(R.layout.activity_game_info);

		ANALYTICS.screen("GAME_INFO_CARD");

		// init looks views up with findViewById, so it must run after setContentView.
		init();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		getPresenter().dispose();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				ANALYTICS.event("GAME_CARD", "GAME_CARD_BACK_BUTTON_PRESSED");
				getPresenter().goBack();
				break;
			default:
				break;
		}
		// Returns true for every item, including unhandled ones, so the event is always reported
		// as consumed.
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		getPresenter().pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		getPresenter().resume();
	}

	@Override
	public void setAsset(final IVFilePath path, GameCardAssetProvider.FileInfo info)
	{
		// Header assets load into the parallax image and thumbnails are appended to the adapter; a
		// file that is neither is ignored.
		if (info.isHeader())
		{
			Picasso.with(getApplication())
					.load(Uri.parse(VPaths.toVfsContentUri(path)))
					.into(mParallaxImage, new com.squareup.picasso.Callback()
					{
						@Override
						public void onError()
						{
						}

						@Override
						public void onSuccess()
						{
							// The spinner over the header is hidden only after the image has
							// loaded.
							mParallaxProgressIndicator.setVisibility(View.GONE);
						}
					});
		}
		else if (info.isThumbnail())
		{
			mAdapter.addItem(path);
		}
	}

	@Override
	public void setColors(GameCardColors colors)
	{
		// Every colour is parsed again from its key on each use; a key with no value becomes
		// "#null", and Color.parseColor rejects it with an IllegalArgumentException.
		mRootLayout.setBackgroundColor(getColorAsInt(colors, "primary"));
		mCollapsingToolbar.setBackgroundColor(getColorAsInt(colors, "primary"));
		mCollapsingToolbar.setContentScrimColor(getColorAsInt(colors, "primary"));
		mRecyclerView.setBackgroundColor(getColorAsInt(colors, "secondary"));

		mContentRoot.setBackgroundColor(getColorAsInt(colors, "primary"));

		mContentDescriptionTitle.setTextColor(getColorAsInt(colors, "primarytext"));
		mContentDescription.setTextColor(getColorAsInt(colors, "secondarytext"));

		mContentInformationTitle.setTextColor(getColorAsInt(colors, "primarytext"));
		mContentFeatureTitle.setTextColor(getColorAsInt(colors, "secondarytext"));
		mContentFeatureDescription.setTextColor(getColorAsInt(colors, "secondarytext"));
		mContentJackpotDescription.setTextColor(getColorAsInt(colors, "secondarytext"));
		mContentJackpotTitle.setTextColor(getColorAsInt(colors, "secondarytext"));
		mContentCategoryTitle.setTextColor(getColorAsInt(colors, "primarytext"));
		mContentCategoryDescription.setTextColor(getColorAsInt(colors, "secondarytext"));

		// The play button is filled and outlined in the secondary text colour, with its text in
		// the primary colour, so it reads inverted against the background; the corners are 2 dp
		// and the stroke is 1 dp.
		GradientDrawable playButtonBackground = new GradientDrawable();
		playButtonBackground.setColor(getColorAsInt(colors, "secondarytext"));
		playButtonBackground.setCornerRadius(getValueInDp(2));
		playButtonBackground.setStroke((int) getValueInDp(1), getColorAsInt(colors, "secondarytext"));
		mPlayButton.setBackgroundDrawable(playButtonBackground);
		mPlayButton.setTextColor(getColorAsInt(colors, "primary"));

		// The play-for-real button has a transparent fill, so only its 1 dp outline and its text
		// show the colour.
		GradientDrawable playForRealBackground = new GradientDrawable();
		playForRealBackground.setColor(ContextCompat.getColor(this, android.R.color.transparent));
		playForRealBackground.setCornerRadius(getValueInDp(2));
		playForRealBackground.setStroke((int) getValueInDp(1), getColorAsInt(colors, "secondarytext"));
		mPlayForRealButton.setBackgroundDrawable(playForRealBackground);
		mPlayForRealButton.setTextColor(getColorAsInt(colors, "secondarytext"));

		mToolbarTitleText.setTextColor(getColorAsInt(colors, "secondarytext"));

		Drawable actionBarIcon = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// SRC_ATOP paints the accent colour over the icon's opaque pixels and keeps its arrow
		// shape.
		actionBarIcon.setColorFilter(getColorAsInt(colors, "accent"), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(actionBarIcon);
	}

	@Override
	public void setDefaultValues()
	{
		mContentCategoryDescription.setText(DEFAULT_DESCRIPTION_TEXT);
		mContentDescription.setText(DEFAULT_DESCRIPTION_TEXT);
	}

	@Override
	public void setStrings(GameCardStrings strings)
	{
		// The strings are set as given; hideEmptyStrings can replace empty results with the
		// placeholder afterwards.
		mToolbarTitleText.setText(strings.getGameTitle());
		mContentDescription.setText(strings.getGameDescription());
		mContentFeatureDescription.setText(strings.getGameFeatures());
		mContentJackpotDescription.setText(strings.getJackpot());
		mContentCategoryDescription.setText(strings.getCategoryDescription());
	}

	@Override
	public void showPlayForRealButton()
	{
		mPlayForRealButton.setVisibility(View.VISIBLE);
	}

	private String convertToHexColor(String colorValue)
	{
		// The colour values carry no leading '#'; for example "1A2B3C" becomes "#1A2B3C".
		return '#' + colorValue;
	}

	private int getColorAsInt(GameCardColors colors, String colorKey)
	{
		String colorValue = colors.getColorValue(colorKey);
		// Trimmed before the prefix is added, so " ff0000 " parses as "#ff0000".
		return Color.parseColor(convertToHexColor(colorValue != null ? colorValue.trim() : colorValue));
	}

	private ModuleIdentifier getGameIdFromIntent(Intent intent)
	{
		Optional<ModuleIdentifier> moduleIdNullable = IntentRouteValues.tryGetModuleIdentifier(intent);
		// With no identifier in the intent, EMPTY is used and is still passed to the presenter.
		return moduleIdNullable.isPresent() ? moduleIdNullable.get() : ModuleIdentifier.EMPTY;
	}

	/**
	 * Maps the offset linearly onto 0..1 across the last threshold band. With a range of 200 the
	 * band is 60: an offset of -140 gives 0, -170 gives 0.5 and -200 gives 1.
	 */
	private float getTitleAlpha(int verticalOffset, int scrollRange)
	{
		float showTitleThreshold = scrollRange * SHOW_TITLE_THRESHOLD;
		return (Math.abs(verticalOffset) - (scrollRange - showTitleThreshold)) / showTitleThreshold;
	}

	private float getValueInDp(int value)
	{
		// Converts dp to pixels at the current screen density; for example, 2 dp at density 2.0 is
		// 4 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void init()
	{
		// Views are looked up first because setAppBar and setRecyclerView use them, and mAdapter
		// must exist before the presenter calls back with thumbnails.
		setLayouts();
		setAppBar();
		setRecyclerView();

		mGameId = getGameIdFromIntent(getIntent());

		// Both presenter calls get the same identifier, in this order.
		getPresenter().requestGameCardData(mGameId);
		getPresenter().setupGameCard(mGameId);
	}

	private boolean isDescriptionEmpty(CharSequence description)
	{
		// Counts as empty only when null or equal to the empty String; whitespace-only text is not
		// empty.
		return description == null || description.equals("");
	}

	private void setAppBar()
	{
		Toolbar mToolbar = (Toolbar) findViewById(R.id.appbar_toolbar);
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The built-in title is turned off because mToolbarTitleText shows the title instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
		{
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
			{
				// verticalOffset is 0 when the bar is fully expanded and reaches -scrollRange when
				// it is fully collapsed.
				int scrollRange = appBarLayout.getTotalScrollRange();
				// With a range of 200, the title shows once |offset| reaches 140, and its alpha
				// comes from getTitleAlpha; above that point it is made INVISIBLE again. The
				// visibility checks skip redundant setVisibility calls.
				if (Math.abs(verticalOffset) >= scrollRange - (scrollRange * SHOW_TITLE_THRESHOLD))
				{
					if (mToolbarTitleText.getVisibility() == View.INVISIBLE)
					{
						mToolbarTitleText.setVisibility(View.VISIBLE);
					}

					mToolbarTitleText.setAlpha(getTitleAlpha(verticalOffset, scrollRange));
				}
				else if (mToolbarTitleText.getVisibility() == View.VISIBLE)
				{
					mToolbarTitleText.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private void setLayouts()
	{
		mRootLayout = (CoordinatorLayout) findViewById(R.id.root_layout);
		mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		mParallaxImage = (ImageView) findViewById(R.id.game_card_header_image);
		mRecyclerView = (RecyclerView) findViewById(R.id.game_card_recycler_view);
		mContentRoot = (LinearLayout) findViewById(R.id.game_card_content_container);

		mContentDescriptionTitle = (TextView) findViewById(R.id.content_description_title);
		mContentDescription = (TextView) findViewById(R.id.content_description);

		mContentInformationTitle = (TextView) findViewById(R.id.content_information_title);
		mContentFeatureTitle = (TextView) findViewById(R.id.content_feature_title);
		mContentFeatureDescription = (TextView) findViewById(R.id.content_feature_description);
		mContentJackpotTitle = (TextView) findViewById(R.id.content_jackpot_title);
		mContentJackpotDescription = (TextView) findViewById(R.id.content_jackpot_description);
		mContentCategoryTitle = (TextView) findViewById(R.id.content_category_title);
		mContentCategoryDescription = (TextView) findViewById(R.id.content_category_description);

		mPlayButton = (AppCompatButton) findViewById(R.id.play_button);
		mPlayForRealButton = (AppCompatButton) findViewById(R.id.real_play_button);

		// Both listeners read mGameId when clicked, so they see the value init stored.
		mPlayButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ANALYTICS.event("GAME_CARD", "GAME_CARD_PLAY_BUTTON_PRESSED");
				getPresenter().routeToGame(mGameId);
			}
		});

		mPlayForRealButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ANALYTICS.event("GAME_CARD", "GAME_CARD_PLAY_FOR_REAL_BUTTON_PRESSED");
				getPresenter().routeToRegistration(mGameId);
			}
		});

		mParallaxProgressIndicator = (ProgressBar) findViewById(R.id.parallax_progress_indicator);
		mToolbarTitleText = (TextView) findViewById(R.id.game_card_toolbar_title);
	}

	private void setRecyclerView()
	{
		// Stops the thumbnail strip from dispatching nested scroll events to the
		// CoordinatorLayout.
		mRecyclerView.setNestedScrollingEnabled(false);
		// Tells RecyclerView that its own size does not change with the adapter's contents.
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		// Must exist before the presenter runs, because setAsset adds thumbnails to it.
		mAdapter = new GameInfoAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
	}
}
