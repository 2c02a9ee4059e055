/*
 * Creates one tab with the given title from the given TabLayout; the tab is not added to the
 * layout here.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.support.design.widget.TabLayout;

public class HomeTab {

    private TabLayout.Tab mChildTab;

    public HomeTab(TabLayout tabLayout, String homeTabTitle) {
        mChildTab = tabLayout.newTab();
        mChildTab.setText(homeTabTitle);
    }

    public TabLayout.Tab getChildTab() {
        return mChildTab;
    }
}
