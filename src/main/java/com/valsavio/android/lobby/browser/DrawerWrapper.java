/*
 * Builds and drives the activity's navigation drawer. build finds the NavigationView and
 * DrawerLayout, fills a type-keyed map of visible items and turns them into menu entries with
 * click handlers. It also adds the user info header and listens for the drawer opening, closing
 * and changing state. A click checks the chosen entry and hands its item to Callbacks, while open
 * and close go through an AtomicBoolean so repeated requests act once. The item map is static, so
 * all instances share it; it is filled only while empty, rebuilt by refreshLocale and cleared by
 * dispose.
 */
package com.valsavio.android.lobby.browser;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.internal.view.SupportMenu;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.valsavio.android.IDisposable;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.enums.DrawerItemType;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DrawerWrapper implements IDisposable {
    private static final int DEFAULT_DRAWER_ITEM_ID = 0;
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    /**
     * Static, so it is shared by every wrapper; its insertion order follows the resource order and
     * becomes the menu order.
     */
    private static LinkedHashMap<DrawerItemType, DrawerItem> sDrawerItems = new LinkedHashMap<>();
    private Activity mActivity;
    DrawerLayout mDrawerLayout;
    /**
     * Open state as seen by this wrapper; it is set by open and close requests and resynced when
     * the drawer settles idle.
     */
    AtomicBoolean mDrawerOpen = new AtomicBoolean(false);
    private NavigationView mNavigationView;
    private Callbacks mCallbacks;
    private ILoginManager mLoginManager;
    private MenuItem mSelectedItem;

    private ILobbySettings mLobbySettings;

    public DrawerWrapper(Activity activity, ILobbySettings lobbySettings, Callbacks callbacks, ILoginManager loginManager) {
        mActivity = activity;
        mLobbySettings = lobbySettings;
        mCallbacks = callbacks;
        mLoginManager = loginManager;
    }

    private void configureDrawerItems(Collection<DrawerItem> drawerEntries) {
        SupportMenu drawerMenu = (SupportMenu) mNavigationView.getMenu();
        // Clearing first lets this run again, as refreshLocale does, without duplicating entries.
        drawerMenu.clear();

        for (final DrawerItem drawerItem : drawerEntries) {
            String drawerItemName = drawerItem.getLabel();
            // Every entry uses group 0 and the same order value, so entries keep the order they
            // are added in; the menu id is the drawer item id, which setSelection later looks up.
            SupportMenuItem navDrawerItem = (SupportMenuItem) drawerMenu.add(0, drawerItem.getId(), DEFAULT_DRAWER_ITEM_ID, drawerItemName);
            navDrawerItem.setTitle(drawerItemName);
            navDrawerItem.setIcon(drawerItem.getIcon());

            navDrawerItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (mSelectedItem != null) {
                        mSelectedItem.setChecked(false);
                    }

                    // Checks the clicked entry, then reports it to the callbacks; returning true
                    // marks the click as handled.
                    selectItem(drawerItem);

                    handleDrawerSelection(drawerItem);
                    return true;
                }
            });
        }
    }

    private void handleDrawerSelection(DrawerItem menuItem) {
        mCallbacks.onDrawerSelection(menuItem);
    }

    private void resetStaticDrawerItems() {
        sDrawerItems.clear();
        setStaticDrawerItems();
    }

    /**
     * Runs only while the map is empty, so later builds reuse the items and do not re-read
     * settings or login state until resetStaticDrawerItems clears it. Ids are renumbered over
     * visible items only: if the entries at positions 0, 1 and 2 have entry 1 hidden, the rest get
     * ids 0 and 1. An entry with a repeated type replaces the earlier value but keeps its map
     * position.
     */
    private void setStaticDrawerItems() {
        if (sDrawerItems.isEmpty()) {
            int index = 0;
            for (DrawerItem drawerItem : DrawerResourceHelper.getItemList(mActivity)) {
                if (shouldDisplayMenuItem(drawerItem.getType())) {
                    drawerItem.setId(index++);
                    sDrawerItems.put(drawerItem.getType(), drawerItem);
                }
            }
        }
    }

    /**
     * Every type needs displayDrawerItem to allow it; responsible gaming and search also need
     * their own settings flags, and withdraw needs a logged-in user whose session type is REAL.
     */
    private boolean shouldDisplayMenuItem(DrawerItemType key) {
        boolean displayMenuItem = true;
        boolean showMenuItem = mLobbySettings.displayDrawerItem(key.getKey());
        if (key.equals(DrawerItemType.RESPONSIBLE_GAMING)) {
            displayMenuItem = mLobbySettings.showResponsibleGaming() && showMenuItem;
        } else if (key.equals(DrawerItemType.WITHDRAW)) {
            displayMenuItem = mLoginManager.isLoggedIn() && mLoginManager.getUserSession().getUserType().equals(UserType.REAL) && showMenuItem;
        } else if (key.equals(DrawerItemType.SEARCH)) {
            displayMenuItem = mLobbySettings.showSearchGames() && showMenuItem;
        } else {
            displayMenuItem = showMenuItem;
        }

        return displayMenuItem;
    }

    /**
     * Does nothing if the activity has no navigation view; otherwise a DrawerLayout must also
     * exist, because the listener is set on it.
     */
    public void build() {
        mNavigationView = (NavigationView) mActivity.findViewById(R.id.navigationView);
        mDrawerLayout = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);

        if (mNavigationView != null) {
            setStaticDrawerItems();
            configureDrawerItems(sDrawerItems.values());
            mNavigationView.addHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.drawer_user_info, null));
            mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    // Closing resets the checked entry to id 0, the first visible item.
                    setSelection(0);
                    mDrawerOpen.set(false);
                    super.onDrawerClosed(drawerView);

                    ANALYTICS.event("LOBBY", "DRAWER_CLOSED");
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    ANALYTICS.event("LOBBY", "DRAWER_OPENED");

                    super.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    if (newState == DrawerLayout.STATE_IDLE) {
                        if (mDrawerLayout != null) {
                            // Open state is resynced from the layout only once motion stops, which
                            // also covers drags that never went through open or close.
                            mDrawerOpen.set(mDrawerLayout.isDrawerOpen(Gravity.START));
                        }
                    }

                    super.onDrawerStateChanged(newState);
                }
            });
        }
    }

    public void close() {
        // getAndSet clears the flag and closes only if it was set, so repeated close calls act
        // once.
        if (mDrawerOpen.getAndSet(false)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void dispose() {
        mActivity = null;
        mCallbacks = null;
        mLobbySettings = null;
        mLoginManager = null;
        // The listener is detached before the layout reference is dropped; clearing the static map
        // makes the next build reload items from resources.
        mDrawerLayout.setDrawerListener(null);
        mDrawerLayout = null;
        sDrawerItems.clear();
    }

    public DrawerItem getItem(DrawerItemType key) {
        // Keys without an entry fall back to the UNKNOWN entry, which is null when that type was
        // filtered out or never loaded.
        return sDrawerItems.containsKey(key) ? sDrawerItems.get(key) : sDrawerItems.get(DrawerItemType.UNKNOWN);
    }

    public Boolean isDrawerOpen() {
        return mDrawerOpen.get();
    }

    public void open() {
        // Skipped when the layout is null, before build or after dispose; getAndSet makes repeated
        // calls open the drawer only once.
        if (mDrawerLayout != null && !mDrawerOpen.getAndSet(true)) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    public void refreshLocale() {
        // Reloads labels from resources in the current locale. The menu is rebuilt from the
        // refreshed items, so menu ids match the renumbered item ids; the checked entry is
        // carried over by item type.
        DrawerItemType selectedType = null;
        for (DrawerItem drawerItem : sDrawerItems.values()) {
            // Finds the type of the checked entry using the ids from before the reset, since ids
            // may change once items are renumbered.
            if (mSelectedItem != null && drawerItem.getId() == mSelectedItem.getItemId()) {
                selectedType = drawerItem.getType();
            }
        }
        resetStaticDrawerItems();
        configureDrawerItems(sDrawerItems.values());
        mSelectedItem = null;
        if (selectedType != null && sDrawerItems.containsKey(selectedType)) {
            setSelection(sDrawerItems.get(selectedType).getId());
        }
        SupportMenu drawerMenu = (SupportMenu) mNavigationView.getMenu();

        for (DrawerItem drawerItem : sDrawerItems.values()) {
            MenuItem item = drawerMenu.findItem(drawerItem.getId());
            item.setTitle(drawerItem.getLabel());
        }

        // Replaces header 0 with a freshly inflated one, so its layout is loaded again from the
        // current resources.
        View headerView = mNavigationView.getHeaderView(0);

        if (headerView != null) {
            mNavigationView.removeHeaderView(headerView);
        }

        mNavigationView.addHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.drawer_user_info, null));
    }

    public void selectItem(DrawerItem item) {
        if (item != null) {
            setSelection(item.getId());
        }
    }

    /**
     * An id with no menu item is ignored and the current check stays; otherwise the previous entry
     * is unchecked first, so at most one entry is checked.
     */
    public void setSelection(int itemId) {
        SupportMenuItem menuItem = (SupportMenuItem) mNavigationView.getMenu().findItem(itemId);

        if (menuItem != null) {
            if (mSelectedItem != null) {
                mSelectedItem.setChecked(false);
            }
            mSelectedItem = menuItem;
            mSelectedItem.setChecked(true);
        }
    }

    /**
     * Implemented by the host to react when the user picks a drawer entry.
     */
    public interface Callbacks {
        void onDrawerSelection(DrawerItem menuItem);
    }
}
