/*
 * Dagger module with no bindings, installed by GameCardComponent.
 */
package com.valsavio.android.lobby.gamecard;

import dagger.Module;

@Module
public class GameCardModule {

}
