/*
 * Empty Dagger module for the game info subcomponent; it declares no bindings.
 */
package com.valsavio.android.lobby.gameinfo;

import dagger.Module;

@Module
public class GameInfoModule
{
	public GameInfoModule()
	{
	}
}
