/*
 * Plain holder for one navigation drawer entry as read from resources. Its id doubles as the menu
 * item id. Only the id and the icon can change after construction; DrawerWrapper renumbers ids
 * after it filters out hidden entries.
 */
package com.valsavio.android.lobby.browser;

import android.graphics.drawable.Drawable;

import com.valsavio.android.lobby.enums.DrawerItemType;

public class DrawerItem {

    private int mId;
    private DrawerItemType mType;
    private int mIconResourceId;
    private String mLabel;
    private Drawable mIcon;
    private String mRoute;

    public DrawerItem(int id, DrawerItemType type, String label, Drawable icon, int iconResourceId, String route) {
        mId = id;
        mType = type;
        mIconResourceId = iconResourceId;
        mLabel = label;
        mIcon = icon;
        mRoute = route;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public int getIconResourceId() {
        return mIconResourceId;
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getRoute() {
        return mRoute;
    }

    public DrawerItemType getType() {
        return mType;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    /**
     * Ids must stay unique within one menu, because DrawerWrapper finds menu items and the checked
     * entry by this id.
     */
    public void setId(int id) {
        mId = id;
    }

}
