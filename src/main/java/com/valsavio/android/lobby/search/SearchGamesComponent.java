/*
 * Activity-scoped Dagger subcomponent that builds SearchGamesPresenter with SearchGamesModule.
 */
package com.valsavio.android.lobby.search;

import com.valsavio.android.di.ForActivity;

import dagger.Subcomponent;

@ForActivity
@Subcomponent(modules = SearchGamesModule.class)
public interface SearchGamesComponent {

    SearchGamesPresenter searchGamesPresenter();
}
