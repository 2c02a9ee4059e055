/*
 * Dagger factory for GameCategoryGridAdapter. Each get call takes a GameIconHelper from its
 * provider, constructs a new adapter with it, and runs the members injector on that adapter before
 * returning it. create only wraps the two arguments in a new factory. The constructor's asserts
 * reject null arguments only when assertions are enabled.
 */
package com.valsavio.android.lobby.gamebrowser;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameCategoryGridAdapter_Factory implements Factory<GameCategoryGridAdapter> {
	private final MembersInjector<GameCategoryGridAdapter> gameCategoryGridAdapterMembersInjector;
	private final Provider<GameIconHelper> gameIconHelperProvider;

	public GameCategoryGridAdapter_Factory(
			MembersInjector<GameCategoryGridAdapter> gameCategoryGridAdapterMembersInjector,
			Provider<GameIconHelper> gameIconHelperProvider) {
		assert gameCategoryGridAdapterMembersInjector != null;
		this.gameCategoryGridAdapterMembersInjector = gameCategoryGridAdapterMembersInjector;
		assert gameIconHelperProvider != null;
		this.gameIconHelperProvider = gameIconHelperProvider;
	}

	@Override
	public GameCategoryGridAdapter get() {
		// A new adapter is built on every call, so no two callers share one.
		return MembersInjectors
				.injectMembers(
						gameCategoryGridAdapterMembersInjector,
						new GameCategoryGridAdapter(gameIconHelperProvider.get()));
	}

	public static Factory<GameCategoryGridAdapter> create(
			MembersInjector<GameCategoryGridAdapter> gameCategoryGridAdapterMembersInjector,
			Provider<GameIconHelper> gameIconHelperProvider) {
		return new GameCategoryGridAdapter_Factory(
				gameCategoryGridAdapterMembersInjector, gameIconHelperProvider);
	}
}
