/*
 * Empty Dagger module that adds no bindings to SearchGamesComponent.
 */
package com.valsavio.android.lobby.search;

import dagger.Module;

@Module
public class SearchGamesModule {
}
