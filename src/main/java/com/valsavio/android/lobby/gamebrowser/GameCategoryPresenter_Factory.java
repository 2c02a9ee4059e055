/*
 * Dagger factory for GameCategoryPresenter. Each get call draws a router, a dialog delegate and a
 * login manager from their providers, but passes the grid-adapter provider itself rather than an
 * adapter. It then constructs the presenter and runs the members injector on it before returning
 * it. Passing the provider lets the presenter ask for an adapter on each
 * getGameCategoryGridAdapter call instead of holding one fixed adapter.
 */
package com.valsavio.android.lobby.gamebrowser;

import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.routing.IRouter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameCategoryPresenter_Factory implements Factory<GameCategoryPresenter> {
	private final MembersInjector<GameCategoryPresenter> gameCategoryPresenterMembersInjector;
	private final Provider<IRouter> routerProvider;
	private final Provider<DialogDelegate> dialogDelegateProvider;
	private final Provider<ILoginManager> loginManagerProvider;
	private final Provider<GameCategoryGridAdapter> categoryGridAdapterProvider;

	public GameCategoryPresenter_Factory(
			MembersInjector<GameCategoryPresenter> gameCategoryPresenterMembersInjector,
			Provider<IRouter> routerProvider,
			Provider<DialogDelegate> dialogDelegateProvider,
			Provider<ILoginManager> loginManagerProvider,
			Provider<GameCategoryGridAdapter> categoryGridAdapterProvider) {
		// These asserts check for null only when assertions are enabled; otherwise a null provider
		// fails later, in get.
		assert gameCategoryPresenterMembersInjector != null;
		this.gameCategoryPresenterMembersInjector = gameCategoryPresenterMembersInjector;
		assert routerProvider != null;
		this.routerProvider = routerProvider;
		assert dialogDelegateProvider != null;
		this.dialogDelegateProvider = dialogDelegateProvider;
		assert loginManagerProvider != null;
		this.loginManagerProvider = loginManagerProvider;
		assert categoryGridAdapterProvider != null;
		this.categoryGridAdapterProvider = categoryGridAdapterProvider;
	}

	@Override
	public GameCategoryPresenter get() {
		return MembersInjectors
				.injectMembers(
						gameCategoryPresenterMembersInjector,
						new GameCategoryPresenter(
								routerProvider.get(),
								dialogDelegateProvider.get(),
								loginManagerProvider.get(),
								categoryGridAdapterProvider));
	}

	public static Factory<GameCategoryPresenter> create(
			MembersInjector<GameCategoryPresenter> gameCategoryPresenterMembersInjector,
			Provider<IRouter> routerProvider,
			Provider<DialogDelegate> dialogDelegateProvider,
			Provider<ILoginManager> loginManagerProvider,
			Provider<GameCategoryGridAdapter> categoryGridAdapterProvider) {
		// Nothing is resolved here; the providers are first used in get.
		return new GameCategoryPresenter_Factory(
				gameCategoryPresenterMembersInjector,
				routerProvider,
				dialogDelegateProvider,
				loginManagerProvider,
				categoryGridAdapterProvider);
	}
}
