/*
 * Presenter for a category page. It hands out grid adapters from an injected provider and turns a
 * selected game into navigation to that game's info route through the router. dispose releases the
 * session-check subscription and delegate fields.
 */
package com.valsavio.android.lobby.gamebrowser;

import com.valsavio.android.Disposer;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.routing.LobbyRoutes;
import com.valsavio.android.lobby.session.SessionCheckDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.routing.IRouter;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

public class GameCategoryPresenter extends LayoutPresenter<GameCategoryView> {

	private static final Logger LOG = LoggerFactory.getLogger(GameCategoryPresenter.class.getSimpleName());

	IRouter mRouter;
	ILoginManager mLoginManager;
	DialogDelegate mDialogDelegate;
	SessionCheckDelegate mSessionCheckDelegate;

	private Subscription mSessionCheckSubscription;
	private Provider<GameCategoryGridAdapter> mCategoryGridAdapterProvider;

	@Inject public GameCategoryPresenter(IRouter router, DialogDelegate dialogDelegate, ILoginManager loginManager, Provider<GameCategoryGridAdapter> categoryGridAdapterProvider) {
		super();
		mRouter = router;
		mLoginManager = loginManager;
		mDialogDelegate = dialogDelegate;
		mCategoryGridAdapterProvider = categoryGridAdapterProvider;
	}

	@Override public void dispose() {
		mSessionCheckSubscription = Disposer.dispose(mSessionCheckSubscription);
		mSessionCheckDelegate = Disposer.dispose(mSessionCheckDelegate);
	}

	public GameCategoryGridAdapter getGameCategoryGridAdapter() {
		// The provider is asked again on each call rather than an adapter being kept here.
		return mCategoryGridAdapterProvider.get();
	}

	@Override protected void init() {

	}

	public void routeToGame(IGameInfo game) {
		// Only the game id goes into the route.
		mRouter.navigateTo(LobbyRoutes.gameInfo(game.getGameId()));
	}
}
