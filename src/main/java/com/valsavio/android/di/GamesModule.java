/*
 * Binds three interfaces to their concrete classes as singletons: the game category manager, the
 * game registry and the progressive service. The abstract methods have no bodies; each one maps
 * its parameter type to its interface return type.
 */
package com.valsavio.android.di;

import com.valsavio.android.games.GameRegistry;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.categories.GameCategoryManager;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.games.progressives.ProgressiveService;

import javax.inject.Singleton;

public abstract class GamesModule {

    @Singleton
    abstract IGameCategoryManager bindGameCategoryManager(GameCategoryManager gameCategoryManager);

    @Singleton
    abstract IGameRegistry bindGameRegistry(GameRegistry gameRegistry);

    @Singleton
    abstract IProgressiveService bindProgressiveTickers(ProgressiveService progressiveService);
}
