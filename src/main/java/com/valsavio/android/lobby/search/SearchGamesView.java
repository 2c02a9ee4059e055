/*
 * Search screen view contract that adds no methods beyond ActivityView.
 */
package com.valsavio.android.lobby.search;

import com.valsavio.android.mvp.ActivityView;

public interface SearchGamesView extends ActivityView {
}
