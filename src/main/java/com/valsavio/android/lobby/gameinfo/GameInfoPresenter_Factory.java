/*
 * Dagger factory that builds GameInfoPresenter. It keeps one Provider per constructor dependency
 * plus a members injector. On each get(), it resolves every provider except the
 * SessionCheckDelegate one, calls the constructor, and then runs members injection on the new
 * instance. The SessionCheckDelegate provider is handed over as a Provider so that the presenter
 * can request a new delegate for each routeToGame call. create is a static entry point that only
 * forwards to the constructor.
 */
package com.valsavio.android.lobby.gameinfo;

import com.valsavio.android.games.gamecards.GameCardService;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.SessionCheckDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameInfoPresenter_Factory implements Factory<GameInfoPresenter> {
	/**
	 * Applied to every presenter after construction, through MembersInjectors.injectMembers in
	 * get().
	 */
	private final MembersInjector<GameInfoPresenter> gameInfoPresenterMembersInjector;
	private final Provider<IRouter> routerProvider;
	private final Provider<GameCardService> gameCardServiceProvider;
	/**
	 * The only provider passed through unresolved, because the presenter's constructor takes a
	 * Provider<SessionCheckDelegate>.
	 */
	private final Provider<SessionCheckDelegate> sessionCheckDelegateProvider;
	private final Provider<IStartupCoordinator> startupCoordinatorProvider;
	private final Provider<DialogDelegate> dialogDelegateProvider;
	private final Provider<ILoginManager> loginManagerProvider;
	private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
	private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
	private final Provider<ISettingsService> settingsServiceProvider;
	private final Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;

	public GameInfoPresenter_Factory(MembersInjector<GameInfoPresenter> gameInfoPresenterMembersInjector,
			Provider<IRouter> routerProvider,
			Provider<GameCardService> gameCardServiceProvider,
			Provider<SessionCheckDelegate> sessionCheckDelegateProvider,
			Provider<IStartupCoordinator> startupCoordinatorProvider,
			Provider<DialogDelegate> dialogDelegateProvider,
			Provider<ILoginManager> loginManagerProvider,
			Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
			Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
			Provider<ISettingsService> settingsServiceProvider,
			Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider) {
		// These checks run only when JVM assertions are enabled; otherwise a null provider is
		// stored and fails only later, when get() uses it.
		assert gameInfoPresenterMembersInjector != null;
		this.gameInfoPresenterMembersInjector = gameInfoPresenterMembersInjector;
		assert routerProvider != null;
		this.routerProvider = routerProvider;
		assert gameCardServiceProvider != null;
		this.gameCardServiceProvider = gameCardServiceProvider;
		assert sessionCheckDelegateProvider != null;
		this.sessionCheckDelegateProvider = sessionCheckDelegateProvider;
		assert startupCoordinatorProvider != null;
		this.startupCoordinatorProvider = startupCoordinatorProvider;
		assert dialogDelegateProvider != null;
		this.dialogDelegateProvider = dialogDelegateProvider;
		assert loginManagerProvider != null;
		this.loginManagerProvider = loginManagerProvider;
		assert virtualPitBossDelegateProvider != null;
		this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
		assert sessionReminderDelegateProvider != null;
		this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
		assert settingsServiceProvider != null;
		this.settingsServiceProvider = settingsServiceProvider;
		assert routingAnimationDelegateProvider != null;
		this.routingAnimationDelegateProvider = routingAnimationDelegateProvider;
	}

	@Override
	public GameInfoPresenter get() {
		// Each call builds a new presenter and resolves the other providers again, so the
		// instances it receives depend on each provider's own scoping.
		return MembersInjectors
				.injectMembers(gameInfoPresenterMembersInjector, new GameInfoPresenter(
						routerProvider.get(),
						gameCardServiceProvider.get(),
						sessionCheckDelegateProvider,
						startupCoordinatorProvider.get(),
						dialogDelegateProvider.get(),
						loginManagerProvider.get(),
						virtualPitBossDelegateProvider.get(),
						sessionReminderDelegateProvider.get(),
						settingsServiceProvider.get(),
						routingAnimationDelegateProvider.get()));
	}

	/**
	 * Takes the same arguments in the same order as the constructor and returns it as the Factory
	 * interface.
	 */
	public static Factory<GameInfoPresenter> create(MembersInjector<GameInfoPresenter> gameInfoPresenterMembersInjector,
			Provider<IRouter> routerProvider,
			Provider<GameCardService> gameCardServiceProvider,
			Provider<SessionCheckDelegate> sessionCheckDelegateProvider,
			Provider<IStartupCoordinator> startupCoordinatorProvider,
			Provider<DialogDelegate> dialogDelegateProvider,
			Provider<ILoginManager> loginManagerProvider,
			Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
			Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
			Provider<ISettingsService> settingsServiceProvider,
			Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider) {
		return new GameInfoPresenter_Factory(gameInfoPresenterMembersInjector, routerProvider,
				gameCardServiceProvider, sessionCheckDelegateProvider, startupCoordinatorProvider,
				dialogDelegateProvider, loginManagerProvider, virtualPitBossDelegateProvider,
				sessionReminderDelegateProvider, settingsServiceProvider,
				routingAnimationDelegateProvider);
	}
}
