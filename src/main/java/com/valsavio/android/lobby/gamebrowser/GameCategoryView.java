/*
 * Marker view type for a category page, declaring no methods of its own.
 */
package com.valsavio.android.lobby.gamebrowser;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface GameCategoryView extends MvpView {
}
