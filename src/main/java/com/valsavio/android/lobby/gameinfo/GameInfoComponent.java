package com.valsavio.android.lobby.gameinfo;

import com.valsavio.android.di.ForActivity;

/**
 * Activity-scoped graph for the game card that exposes its presenter.
 */
@ForActivity
public interface GameInfoComponent
{
	GameInfoPresenter gameInfoPresenter();
}
