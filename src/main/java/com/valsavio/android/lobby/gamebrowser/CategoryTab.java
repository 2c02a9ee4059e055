/*
 * Builds one tab for a TabLayout from a game category, either a plain tab showing the category
 * label or a header tab with a custom view showing the label and the number of games in the
 * category. newTab only creates the tab and does not attach it, so whoever calls getChildTab must
 * add it to the layout.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.valsavio.android.games.categories.IGameCategoryInfo;
import com.valsavio.android.lobby.R;

public class CategoryTab {

	private TabLayout.Tab mChildTab;

	public CategoryTab(Context context, IGameCategoryInfo categoryInfo, TabLayout tabLayout, boolean tabHeader) {
		mChildTab = tabLayout.newTab();
		if (!tabHeader) {
			mChildTab.setText(categoryInfo.getLabel());
		} else {
			// The inflater is taken from the context of the header tab being built.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mChildTab.setCustomView(inflater.inflate(R.layout.category_tab_header, null));
			((TextView) mChildTab.getCustomView().findViewById(R.id.category_name)).setText(categoryInfo.getLabel());
			((TextView) mChildTab.getCustomView().findViewById(R.id.category_count)).setText(categoryInfo.getGameCollection().size() + "");
		}
	}

	public TabLayout.Tab getChildTab() {
		return mChildTab;
	}
}
