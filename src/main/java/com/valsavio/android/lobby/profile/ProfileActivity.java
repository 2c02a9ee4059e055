/*
 * Shows the profile and settings screen: a version label plus a list of profile options, with each
 * choice forwarded to ProfilePresenter. The presenter comes from extending the activity's
 * TemplateActivityComponent with a ProfileModule and registering the resulting component against
 * this activity. onCreate builds the content, then the toolbar. A list click is mapped by item id
 * to a presenter call, and a language change rebuilds the whole content so the new strings show.
 * Pause, resume and stop are passed on to the presenter.
 */
package com.valsavio.android.lobby.profile;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.lobby.utils.DividerItemDecoration;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import java.util.ArrayList;

public class ProfileActivity extends TemplateMvpActivity<ProfileView, ProfilePresenter> implements ProfileView {

    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private TextView mVersionNumber;
    private ViewGroup mContentRoot;

    /**
     * Holds the items currently shown. The click handler looks them up by adapter position, so
     * this must be the same list the adapter was given.
     */
    ArrayList<ProfileItem> mProfileItems;

    private void resetView() {
        // The old inflated content is dropped and inflated again, so every view is recreated under
        // the locale that was just applied.
        mContentRoot.removeAllViews();
        setupContent();
    }

    private void setupContent() {
        View content = LayoutInflater.from(this).inflate(R.layout.screen_profile, null);
        mContentRoot.addView(content);
        // This is looked up after the content is added, so it refers to the newly inflated label
        // after each reset.
        mVersionNumber = (TextView) findViewById(R.id.version_number);

        setVersionNumber(getPresenter().getVersionText());

        ArrayList<ProfileItem> profileItems = getPresenter().getProfileItemList();
        populateProfileListView(profileItems);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);

        toolbar.setNavigationIcon(materialMenu);
        materialMenu.setNeverDrawTouch(true);

        materialMenu.setColor(getResources().getColor(R.color.drawer_menu_toggle));
        // The arrow state makes the navigation icon a back arrow, and its click goes through
        // onBackPressed to the presenter.
        materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public ProfilePresenter createPresenter() {
        // The profile component is made from the activity's component plus a new ProfileModule.
        ProfileComponent profileComponent = ComponentRegistry.getComponent(
                TemplateActivityComponent.class, this).plus(new ProfileModule());

        // setComponent registers the profile component for this activity and returns it as a
        // ProfileComponent, from which the presenter is taken.
        ProfilePresenter presenter = ComponentRegistry.setComponent(profileComponent, this).profilePresenter();
        return presenter;
    }

    @Override
    public void doLogout() {
        // Logging out only closes this screen.
        close();
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter instead of the default behaviour, so the presenter
        // decides how the screen is left.
        getPresenter().goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        mContentRoot = (ViewGroup) findViewById(R.id.content);

        setupContent();
        setupToolbar();

        // The screen is recorded under the name SETTINGS each time the activity is created.
        ANALYTICS.screen("SETTINGS");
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

    @Override
    public void populateProfileListView(final ArrayList<ProfileItem> profileItems) {
        // Each call builds a new adapter; after resetView the RecyclerView is newly inflated too,
        // so the divider decoration added below does not pile up.
        ProfileAdapter adapter = new ProfileAdapter(profileItems);
        mProfileItems = profileItems;

        RecyclerView lvProfile = (RecyclerView) findViewById(R.id.lvProfile);
        lvProfile.setAdapter(adapter);
        lvProfile.setLayoutManager(new LinearLayoutManager(this));

        // The divider drawable is read from the listDivider attribute of the profile theme style,
        // and the TypedArray is recycled once that drawable is taken.
        TypedArray styledAttributes = obtainStyledAttributes(R.style.AppTheme_ProfileActivity, new int[]{android.R.attr.listDivider});
        lvProfile.addItemDecoration(new DividerItemDecoration(styledAttributes.getDrawable(0), false, false));
        styledAttributes.recycle();

        adapter.setSelectionListener(new ProfileAdapter.SelectionListener() {
            @Override
            public void onSelected(int position) {
                // The clicked position is turned into an item id; any id not named below, LOGOUT
                // included, triggers logout.
                switch (mProfileItems.get(position).getItemId()) {
                    case ProfileItem.ProfileItemIdentifier.AUTO_LOGIN: {
                        getPresenter().autoLogin();
                        break;
                    }

                    case ProfileItem.ProfileItemIdentifier.LANGUAGE: {
                        getPresenter().languageChangeRequested();
                        break;
                    }

                    case ProfileItem.ProfileItemIdentifier.VIEW_ACCOUNT: {
                        getPresenter().accountHistoryRequest();
                        break;
                    }

                    case ProfileItem.ProfileItemIdentifier.RESPONSIBLE_GAMING: {
                        getPresenter().responsibleGaming();
                        break;
                    }

                    default: {
                        getPresenter().logout();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void resetLocale(LanguageInfo language) {
        // The language is stored in private preferences named after the package, and only when
        // setLocale returns true is the locale updated and the screen rebuilt.
        SharedPreferences prefs = getSharedPreferences(getApplicationInfo().packageName,
                MODE_PRIVATE);
        if (LanguageUtils.setLocale(language.getLanguageCode(), prefs)) {
            LanguageUtils.updateLocale(prefs, this, getResources().getString(R.string.default_language));
            resetView();
        }
    }

    @Override
    public void setVersionNumber(String version) {
        mVersionNumber.setText(version);
    }
}
