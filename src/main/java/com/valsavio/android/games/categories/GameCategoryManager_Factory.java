/*
 * Creates GameCategoryManager instances for the dependency injector. get pulls each constructor
 * dependency from its provider, builds a new manager and then runs the members injector on it.
 * Each get call yields a separate instance; any sharing is left to the providers or the caller.
 */
package com.valsavio.android.games.categories;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Holds one provider per constructor parameter plus the members injector, all fixed at
 * construction.
 */
public final class GameCategoryManager_Factory implements Factory<GameCategoryManager> {

  private final MembersInjector<GameCategoryManager> gameCategoryManagerMembersInjector;

  private final Provider<ILanguageService> translationMapProvider;

  private final Provider<IGameRegistry> gameRegistryProvider;

  private final Provider<IVFileManager> fileManagerProvider;

  private final Provider<ISettingsService> settingsServiceProvider;

  public GameCategoryManager_Factory(
      MembersInjector<GameCategoryManager> gameCategoryManagerMembersInjector,
      Provider<ILanguageService> translationMapProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<ISettingsService> settingsServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert gameCategoryManagerMembersInjector != null;
    this.gameCategoryManagerMembersInjector = gameCategoryManagerMembersInjector;
    assert translationMapProvider != null;
    this.translationMapProvider = translationMapProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public GameCategoryManager get() {
    // Providers are called in constructor parameter order, so translationMapProvider supplies the
    // ILanguageService that the manager uses as its translation map.
    return MembersInjectors.injectMembers(
        gameCategoryManagerMembersInjector,
        new GameCategoryManager(
            translationMapProvider.get(),
            gameRegistryProvider.get(),
            fileManagerProvider.get(),
            settingsServiceProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as Factory.
   */
  public static Factory<GameCategoryManager> create(
      MembersInjector<GameCategoryManager> gameCategoryManagerMembersInjector,
      Provider<ILanguageService> translationMapProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<ISettingsService> settingsServiceProvider) {
    return new GameCategoryManager_Factory(gameCategoryManagerMembersInjector, translationMapProvider, gameRegistryProvider, fileManagerProvider, settingsServiceProvider);
  }

}
