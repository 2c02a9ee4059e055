/*
 * Holds the currently selected drawer item; it is null until a selection is set.
 */
package com.valsavio.android.lobby.browser;

public class DrawerModel {

    private DrawerItem mDrawerSelection;

    public DrawerItem getDrawerSelection() {
        return mDrawerSelection;
    }

    public void setDrawerSelection(DrawerItem drawerSelection) {
        mDrawerSelection = drawerSelection;
    }

}
