/*
 * Builds the drawer item list from parallel resource arrays through one static method; the private
 * constructor means it is never instantiated.
 */
package com.valsavio.android.lobby.browser;

import android.content.Context;
import android.content.res.TypedArray;

import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.enums.DrawerItemType;

import java.util.LinkedList;
import java.util.List;

public class DrawerResourceHelper {

    private DrawerResourceHelper() {
    }

    public static List<DrawerItem> getItemList(Context context) {
        List<DrawerItem> items = new LinkedList<DrawerItem>();

        TypedArray icons = context.getResources().obtainTypedArray(R.array.drawer_icons);
        String[] labels = context.getResources().getStringArray(R.array.drawer_label);
        String[] types = context.getResources().getStringArray(R.array.drawer_ids);
        String[] routes = context.getResources().getStringArray(R.array.drawer_routes);
        // drawer_items holds indexes into the other four arrays and fixes both which entries
        // appear and their order; an index past the end of any parallel array throws.
        int[] sortedList = context.getResources().getIntArray(R.array.drawer_items);

        // Ids follow position in drawer_items, not array index: for example, drawer_items {3, 1}
        // yields entry 3 with id 0 and entry 1 with id 1.
        int index = 0;
        for (int i : sortedList) {
            // If icon entry i is not a resource reference, its resource id falls back to
            // icon_games.
            items.add(new DrawerItem(index++, DrawerItemType.parse(types[i]), labels[i], icons.getDrawable(i), icons.getResourceId(i, R.drawable.icon_games), routes[i]));
        }

        // Returns the TypedArray to the system; the drawables were already read, so the returned
        // list stays usable.
        icons.recycle();

        return items;
    }
}
