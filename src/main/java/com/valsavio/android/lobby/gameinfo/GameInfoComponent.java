/*
 * Activity-scoped Dagger subcomponent that supplies the game info presenter, built with
 * GameInfoModule.
 */
package com.valsavio.android.lobby.gameinfo;

import com.valsavio.android.di.ForActivity;

import dagger.Subcomponent;

@ForActivity
@Subcomponent( modules = { GameInfoModule.class } )
public interface GameInfoComponent
{
	GameInfoPresenter gameInfoPresenter();
}
