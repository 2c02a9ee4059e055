/*
 * Hosts the lobby screen: onCreate applies the default locale, wires the category pager and tabs,
 * the banner wrapper, the drawer and the toolbar, then applies the launch intent's drawerType and
 * errorMessage. The presenter drives the screen through the BrowserView methods; for example,
 * update rebuilds tabs and pages from a category collection, with an optional home tab first. User
 * actions from the drawer, toolbar and back key are passed back to the presenter. The drawer must
 * be built before launch parameters are handled, because they read its items.
 */
package com.valsavio.android.lobby.browser;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.valsavio.android.Disposer;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.categories.GameCategoryCollection;
import com.valsavio.android.games.categories.IGameCategoryInfo;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.banners.BannerViewLayout;
import com.valsavio.android.lobby.enums.DrawerItemType;
import com.valsavio.android.lobby.enums.ToolbarAction;
import com.valsavio.android.lobby.gamebrowser.CategoryTab;
import com.valsavio.android.lobby.gamebrowser.GameCategoriesPageData;
import com.valsavio.android.lobby.gamebrowser.GameCategoriesPagerAdapter;
import com.valsavio.android.lobby.gamebrowser.HomeTab;
import com.valsavio.android.lobby.gamebrowser.XWalkCompatibleViewPager;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.mobileweb.NwjcVersionString;
import com.google.common.base.Optional;
import com.squareup.okhttp.HttpUrl;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main lobby activity hosting the game category browser, the banners,
 * the navigation drawer and the toolbar.
 */
public class BrowserActivity extends TemplateMvpActivity<BrowserView,
        BrowserPresenter> implements BrowserView, DrawerWrapper.Callbacks, ToolbarWrapper.Callbacks {

    private static final Logger LOG =
            LoggerFactory.getLogger(BrowserActivity.class.getSimpleName());
    /**
     * Translation-map key for the home tab label.
     */
    private static final String HOME = "lbl_HomeTab";
             
    private GameCategoriesPagerAdapter mPagerAdapter;
    private XWalkCompatibleViewPager mPager;
    private BannerViewWrapper mBannerViewWrapper;    
    private TabLayout mTabs;
    private BannerViewLayout mBannerViewLayout;
    private DrawerWrapper mDrawerWrapper;
    private ToolbarWrapper mToolbarWrapper;
    /**
     * Drawer item applied at launch; setStartupDrawerItemType sets it and handleLaunchParameters
     * reads it.
     */
    private DrawerItem mStartupDrawerSelection;

    @Override
    public BrowserPresenter createPresenter() {
        // Extends the activity's TemplateActivityComponent with BrowserModule, registers the
        // result for this activity through setComponent, and takes the activity presenter from it.
        return ComponentRegistry.setComponent(
                ComponentRegistry
                        .getComponent(TemplateActivityComponent.class, this)
                        .plus(new BrowserModule()),
                this).activityPresenter();
    }

    private DrawerItemType getDrawerTypeFromIntent(final Intent intent) {
        final DrawerItemType result;

        // An absent "drawerType" route value maps to UNKNOWN without parsing.
        final Optional<String> value = IntentRouteValues.tryGetString(intent,
                "drawerType");

        if (value.isPresent()) {
            result = DrawerItemType.parse(value.get());
            LOG.debug("Got drawer item type {} from route.", result);
        } else {
            result = DrawerItemType.UNKNOWN;
        }

        return result;
    }

    private void checkForErrorIntentMessage(final Intent intent) {
        // orNull passes null when the intent has no "errorMessage" value.
        getPresenter().setIntentErrorMessage(
                IntentRouteValues.tryGetString(intent, "errorMessage").orNull());
    }

    /**
     * Returns true only when the startup selection changed. UNKNOWN and LOGOUT leave the GAMES
     * default set in setStartupDrawerItemType.
     */
    private boolean trySetDefaultDrawerItemType(final DrawerItemType itemType) {
        final boolean result;

        // LOGOUT is excluded because it is an action rather than a screen; handleLaunchParameters
        // and onNewIntent send it to the presenter separately.
        if (itemType != DrawerItemType.UNKNOWN && itemType != DrawerItemType.LOGOUT) {
            mStartupDrawerSelection = mDrawerWrapper.getItem(itemType);
            LOG.debug("Set drawer item type = {}", itemType);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private void setupHomeTab(List<GameCategoriesPageData> data) 
    {
      // Adding the home page before any category makes it page 0, which BannerViewWrapper treats
      // as the home tab and collapses the app bar for.
      if(getPresenter().showHomeTab())
      {
        String home = getPresenter().getTranslationMap().getString(HOME);
        
        // The home page is built from its label alone, with no game list.
        data.add(new GameCategoriesPageData(home));
        
        HomeTab homeTab = new HomeTab(mTabs, home);
        
        mTabs.addTab(homeTab.getChildTab());
        mPagerAdapter.homeTabEnabled(true);
        mPager.setIsHomeTabEnabled(true);
      }
    }
    
    @Override /*BrowserView*/
    public void update(final GameCategoryCollection collection) {
        List<GameCategoriesPageData> data = new LinkedList<>();
        // Existing tabs are cleared so each update replaces the tab strip rather than appending to
        // it.
        mTabs.removeAllTabs();
        
        final boolean showGameCount = getPresenter().showCategoryCounter();
        
        setupHomeTab(data);

        for(IGameCategoryInfo gameCategoryInfo : collection)
        {
            // Copies the category's games into a list for the page data.
            ArrayList<IGameInfo> gameList = new ArrayList<IGameInfo>();
            
            for( IGameInfo gameInfo : gameCategoryInfo.getGameCollection())
            {
              gameList.add(gameInfo);
            }
            
            data.add(new GameCategoriesPageData(gameList, gameCategoryInfo.getLabel()));
            
            CategoryTab categoryTab = new CategoryTab(this, gameCategoryInfo, mTabs, showGameCount);
            
            // Tabs are added in the same order as the pages in data, so tab i matches pager page
            // i.
            mTabs.addTab(categoryTab.getChildTab());
        }
        
        mPagerAdapter.setData(data);
        // Must follow setData so the pager redraws with the new pages.
        mPagerAdapter.notifyDataSetChanged(); 
    }

    /**
     * Preprocesses information present at startup, and processes any
     * intent-based launch parameters.
     *
     * @param intent The intent to process.
     */
    private void handleLaunchParameters(final Intent intent) {
        // Sets the GAMES default, or the intent's type, before the drawer is selected and the
        // presenter is told.
        setStartupDrawerItemType(intent);

        mDrawerWrapper.selectItem(mStartupDrawerSelection);

        // Display any error message that was sent to us via intent.
        checkForErrorIntentMessage(intent);

        // And keep track of our current selection.
        getPresenter().setCurrentDrawerSelection(mStartupDrawerSelection);

        // The /logout route asks as the drawer's Log out entry does.
        if (getDrawerTypeFromIntent(intent) == DrawerItemType.LOGOUT) {
            // A LOGOUT launch leaves the startup selection as GAMES, because
            // trySetDefaultDrawerItemType rejects it, and then asks the presenter to log out.
            getPresenter().drawerItemSelected(mDrawerWrapper.getItem(DrawerItemType.LOGOUT));
        }
    }

    private void setStartupDrawerItemType(final Intent intent) {
        // The default holds for UNKNOWN and LOGOUT.
        mStartupDrawerSelection =
                mDrawerWrapper.getItem(DrawerItemType.GAMES); // Just a default.

        final DrawerItemType processedItemType = getDrawerTypeFromIntent(intent);
        trySetDefaultDrawerItemType(processedItemType);
    }

    @Override
    public boolean navigateBack() {
        return false;
    }

    @Override
    public boolean handleBackButton() {
        return false;
    }


    @Override /*BrowserView*/
    public void setDrawerSelection(final DrawerItem selection) {
        mDrawerWrapper.setSelection(selection.getId());
    }

    @Override /*BrowserView*/
    public void closeDrawer() {
        mDrawerWrapper.close();
    }

    @Override /*BrowserView*/
    public void clearIntentErrorMessage() {
        // Removes the extra from the current intent so it no longer carries the message.
        getIntent().removeExtra("errorMessage");
    }

    @Override /*BrowserView*/
    public void refreshLocale()
    {
      mDrawerWrapper.refreshLocale();
    }
    
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does the presenter handle
        // back navigation.
        if (mDrawerWrapper.isDrawerOpen()) {
            mDrawerWrapper.close();
        } else {
            getPresenter().navigateBack();
        }
    }   
    
    @Override /*DrawerWrapper.Callbacks*/
    public void onDrawerSelection(final DrawerItem selection) {
        getPresenter().drawerItemSelected(selection);
    }

    @Override /*ToolbarWrapper.Callbacks*/
    public void onToolbarAction(final ToolbarAction action) {
        switch (action) {
            // OPEN opens the drawer; every other toolbar action is treated as back navigation.
            case OPEN:
                mDrawerWrapper.open();
                break;
            default:
                getPresenter().navigateBack();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {  
    
        // The locale is applied before super.onCreate and before setContentView inflates the
        // layout.
        String defaultLocale = getResources().getString(R.string.default_language);
        LanguageUtils.updateLocale(this, defaultLocale);
    
        // Zero animation resources turn off the transition into this activity.
        overridePendingTransition(0, 0);
        
        super.onCreate(savedInstanceState);

        // If super.onCreate has already finished the activity, no views are wired and every field
        // stays null.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_browser);
        
        mPagerAdapter = new GameCategoriesPagerAdapter();
                
        mPager = (XWalkCompatibleViewPager)findViewById(R.id.game_browser_viewPager);        
        mPager.setAdapter(mPagerAdapter);        
    
        mTabs = (TabLayout)findViewById(R.id.tabs);
        // Links the tab strip to the pager so selecting a tab changes the page.
        mTabs.setupWithViewPager(mPager);

        // With the feature off, the tabs are hidden, but the pager is still filled by update.
        if(!FeatureManager.isFeatureEnabled("feature_categories"))
        {
          mTabs.setVisibility(View.GONE);
        }
        
        
        mBannerViewLayout = (BannerViewLayout) findViewById(R.id.slider);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mBannerViewWrapper = new BannerViewWrapper(mBannerViewLayout, appBarLayout, getPresenter());

        // Hides the banners if the presenter asks, and starts on page 0 without animation, before
        // the wrapper begins receiving page events.
        mBannerViewWrapper.resetBanners();
        mPager.addOnPageChangeListener(mBannerViewWrapper);

        mDrawerWrapper = new DrawerWrapper(
                this,
                getPresenter().getLobbySettings(), // User settings
                this,                              // Callbacks
                getPresenter().getLoginManager());   

        // Built here because handleLaunchParameters below calls getItem and selectItem on the
        // drawer.
        mDrawerWrapper.build();

        mToolbarWrapper = new ToolbarWrapper(this, this);        

        handleLaunchParameters(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        LOG.debug("LIFECYCLE - onNewIntent");
        super.onNewIntent(intent);

        // mDrawerWrapper can be null if onCreate returned early for a finishing activity.
        if(mDrawerWrapper   != null)
        {
          mDrawerWrapper.close();
        }

        // Replaces the intent so getIntent, and clearIntentErrorMessage, act on the new one.
        setIntent(intent); // Required to change the current intent.

        checkForErrorIntentMessage(intent);

        final DrawerItemType drawerType = getDrawerTypeFromIntent(intent);
        
        String defaultLocale = getResources().getString(R.string.default_language);
        LanguageUtils.updateLocale(this, defaultLocale);
             
        // An unknown or absent type keeps the current drawer selection; LOGOUT asks to log out.
        if (drawerType == DrawerItemType.LOGOUT) {
            getPresenter().drawerItemSelected(mDrawerWrapper.getItem(drawerType));
        } else if (drawerType != DrawerItemType.UNKNOWN) {
            // A known non-logout type updates the presenter's selection and the drawer highlight.
            final DrawerItem drawerItem = mDrawerWrapper.getItem(drawerType);
            getPresenter().setCurrentDrawerSelection(drawerItem);
            mDrawerWrapper.setSelection(drawerItem.getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Presenter and banners are paused together; onResume resumes them in the same order.
        getPresenter().pause();
        
        if (mBannerViewLayout != null) {
            mBannerViewLayout.pause();
        }
    }

    @Override
    protected void onStop() {
        if(mDrawerWrapper != null)
        {
          // The drawer is closed when the activity stops, so it does not stay open after the
          // activity is stopped.
          mDrawerWrapper.close();
        }
        
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPresenter().resume();
        
        if (mBannerViewLayout != null) {
            mBannerViewLayout.resume();
        }        
    }
    
    @Override
    protected void onRestart()
    {
        // Restart applies the default_language resource, as onCreate and onNewIntent do.
        String defaultLocale = getResources().getString(R.string.default_language);
        LanguageUtils.updateLocale(this, defaultLocale);
        // The locale is set before super.onRestart runs.
        super.onRestart();
    }

    @Override
    public void startVersionStringTimer(final NwjcVersionString nvs, final URI target) {
        // Converts the target URI to an OkHttp HttpUrl; scheduleRefresh sets a repeating update,
        // while setVersionString fetches once.
        nvs.scheduleRefresh(this, HttpUrl.get(target));
    }

    @Override
    public void setVersionString(final NwjcVersionString nvs, final URI target) {
        nvs.fetchAsync(this, HttpUrl.get(target));
    }
    
    @Override
    protected void onDestroy() {
    
      super.onDestroy();
      
      // Each field is replaced by Disposer.dispose's return value.
      mDrawerWrapper = Disposer.dispose(mDrawerWrapper);
      mToolbarWrapper = Disposer.dispose(mToolbarWrapper);
      mPagerAdapter = Disposer.dispose(mPagerAdapter);
      
      if(mPager != null)
      {
        // The adapter is detached from the pager after it has been disposed.
        mPager.setAdapter(null);
      }    
    }
}
