/*
 * Search screen activity. onCreate inflates the search layout into the content container, fills a
 * game grid from the presenter's results for an empty query, then styles the SearchView and wires
 * each text change to a fresh presenter search. The adapter comes from the presenter and is shared
 * by the grid and the query listener. Back presses from the system or the toolbar arrow go to the
 * presenter, and pause, resume and stop are forwarded to it.
 */
package com.valsavio.android.lobby.search;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.gamebrowser.GameCategoryGridAdapter;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import java.util.ArrayList;

public class SearchGamesActivity extends TemplateMvpActivity<SearchGamesView, SearchGamesPresenter> implements SearchGamesView {
    /**
     * Fetched once when the class loads and shared by all instances.
     */
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    /**
     * Set in setupContent and reused by the query listener and populateSearchListView.
     */
    private GameCategoryGridAdapter mAdapter;
    private SearchView mSearchView;
    private ViewGroup mContentRoot;

    /**
     * Override the search icon in the search view widget so it can be coloured and shown
     * as part of the search hint.
     */
    private void overrideSearchIconStyle() {
        // Any failure in the lookups or reflection below, such as a missing view or method, is
        // caught and leaves the default hint unchanged.
        try {
            int id = getResources().getIdentifier("android:id/search_src_text", null, null);
            View textViewSearch = mSearchView.findViewById(id);

            // SearchAutoComplete is a nested platform class, so its getTextSize and setHint are
            // reached by reflection on the view found above.
            Class<?> searchAutoCompleteClass = Class.forName("android.widget.SearchView$SearchAutoComplete");

            // Set the icon to come immediately before the hint. It is necessary to set left
            // padding for the full text size of the icon.
            SpannableStringBuilder ssb = new SpannableStringBuilder("   "); // space is to push the text to the right
            ssb.append(getString(R.string.search_lbl));

            // Set the search icon colour
            int iconColor = ContextCompat.getColor(mSearchView.getContext(), R.color.search_games_icon_tint);
            Drawable searchDrawable = getResources().getDrawable(R.drawable.ic_search);
            searchDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);

            Float rawTextSize = (Float) searchAutoCompleteClass.getMethod("getTextSize").invoke(textViewSearch);
            // With a text size of 40 px the icon bounds become 50 by 50 px, and the cast drops any
            // fraction.
            int textSize = (int) (rawTextSize * 1.25); // scale the icon a little bigger
            searchDrawable.setBounds(0, 0, textSize, textSize);

            // The span covers index 1 only, so the middle of the three leading spaces is drawn as
            // the icon, leaving one space on each side before the label.
            ssb.setSpan(new ImageSpan(searchDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            searchAutoCompleteClass.getMethod("setHint", CharSequence.class).invoke(textViewSearch, ssb);
        } catch (Throwable e) {
            // Silently fail and use default search icon
        }
    }

    /**
     * Must run after mContentRoot is set in onCreate, and before setupSearch and
     * populateSearchListView, because it assigns the mSearchView and mAdapter they read.
     */
    private void setupContent() {
        View view = LayoutInflater.from(this).inflate(R.layout.screen_search, null);
        mContentRoot.addView(view);

        mSearchView = (SearchView) view.findViewById(R.id.searchView);

        mAdapter = getPresenter().getSearchGamesAdapter();

        ArrayList<IGameInfo> results = new ArrayList<>();
        results.addAll(getPresenter().getSearchResults("").asSet());
        // setData runs before populateSearchListView attaches the adapter, so no
        // notifyDataSetChanged is needed here, unlike in onQueryTextChange.
        mAdapter.setData(results);

        populateSearchListView();
    }

    /**
     * Looks up the platform's internal search text and magnifying-glass views by resource name,
     * recolours the text and hint, hides the inner icon and installs the query listener.
     */
    private void setupSearch() {
        // Set the color of the text in the search box
        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) mSearchView.findViewById(id);
        textView.setTextColor(ContextCompat.getColor(mSearchView.getContext(), R.color.search_games_text_colour));
        textView.setHintTextColor(ContextCompat.getColor(mSearchView.getContext(), R.color.search_games_text_hint));


        // Workaround for removing the magnifying glass icon. If we do not remove it, then
        // there's a redundant magnifying glass icon within the search box. This code removes
        // it from the view.
        int magId = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = (ImageView) mSearchView.findViewById(magId);
        // A 0 by 0 size hides the icon while leaving it in the SearchView's layout.
        magImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        overrideSearchIconStyle();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                mSearchView.clearFocus();
                // Returning false lets the SearchView run its default submit action after focus is
                // cleared.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every text change runs a full search, replaces the adapter data and notifies the
                // adapter so the grid redraws. Returning false keeps the SearchView's default
                // behaviour.
                ArrayList<IGameInfo> results = new ArrayList<>();
                results.addAll(getPresenter().getSearchResults(s).asSet());
                mAdapter.setData(results);
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    /**
     * Shows a material menu icon fixed in the arrow state as the toolbar's navigation icon, and
     * tapping it behaves like the system back button.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.searchTopToolbar);

        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        toolbar.setNavigationIcon(materialMenu);
        materialMenu.setNeverDrawTouch(true);
        materialMenu.setColor(ContextCompat.getColor(toolbar.getContext(), R.color.drawer_menu_toggle));
        materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public SearchGamesPresenter createPresenter() {
        // Extends the TemplateActivityComponent registered for this activity with
        // SearchGamesModule, registers the resulting subcomponent for this activity, and takes the
        // presenter from it.
        SearchGamesComponent component = ComponentRegistry.getComponent(TemplateActivityComponent.class, this).plus(new SearchGamesModule());
        SearchGamesComponent bind = ComponentRegistry.setComponent(component, this);

        return bind.searchGamesPresenter();
    }

    @Override
    public void onBackPressed() {
        // super is not called: the presenter's goBack picks the route and calls close instead of
        // the default finish.
        getPresenter().goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_games);
        mContentRoot = (ViewGroup) findViewById(R.id.searchContent);

        setupContent();
        setupToolbar();
        setupSearch();

        // Tracking
        ANALYTICS.screen("SEARCH");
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
    protected void onStop() {
        super.onStop();

        getPresenter().stop();
    }

    public void populateSearchListView() {

        // The column count comes from an integer resource, so it can differ per device
        // configuration.
        int columnCount = getResources().getInteger(R.integer.gamesColumnCount);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rvSearchScreen);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));

        TypedArray ta = obtainStyledAttributes(
                R.style.AppTheme_ProfileActivity, new int[]{android.R.attr.listDivider});
        ta.recycle();

        // Tapping a game hands it to the presenter, which logs it and routes to its info screen.
        mAdapter.setSelectionListener(new GameCategoryGridAdapter.SelectionListener() {
            @Override
            public void onSelected(IGameInfo gameInfo) {
                getPresenter().routeToGame(gameInfo);
            }
        });
    }
}
