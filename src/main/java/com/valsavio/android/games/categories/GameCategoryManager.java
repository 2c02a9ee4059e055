/*
 * Builds the lobby's game categories from the categories and new-games JSON files, and rebuilds
 * them each time the game registry reports a new game collection. doInitialize starts the
 * registry, loads both files, then subscribes. Each update creates a fresh category set from the
 * config, sorts every game into its categories and their mirrors, drops hidden and empty
 * categories, swaps the result into mCategoryCollection and signals categoriesUpdated. The
 * collection stays null until the first update, so callers should read it after that signal.
 */
package com.valsavio.android.games.categories;

import com.valsavio.android.StartableService;
import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.GameRegistrys;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.schema.CategorizedGame;
import com.valsavio.android.games.schema.CategoryConfig;
import com.valsavio.android.games.schema.CategoryDetail;
import com.valsavio.android.games.schema.NewGamesConfig;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.VPaths;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Unit;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class GameCategoryManager
  extends StartableService
  implements IGameCategoryManager {

  private static final String GAME_REG_DIRECTORY = "global/gameregistry/";
  private static final String NEW_GAMES_CONFIG_FILE = GAME_REG_DIRECTORY + "newgames.json";
  private static final String CATEGORIES_CONFIG_FILE = GAME_REG_DIRECTORY + "categories.json";

  /**
   * A BehaviorSubject replays its latest signal to new subscribers, so an observer that attaches
   * after an update still learns that categories are ready.
   */
  private final BehaviorSubject<Unit> mCategoriesUpdated;

  private SubscriptionManager mSubscriptionManager;

  private ILobbySettings mLobbySettings;

  private CategoryConfig mCategoriesConfig;

  private NewGamesConfig mNewGamesConfig;

  private GameCategoryCollection mCategoryCollection;

  private IGameRegistry mGameRegistry;

  private IVFileManager mFileManager;

  private ITranslationMap mTranslationMap;

  /**
   * Maps a game's module identifier to extra category ids taken from newgames.json; it is null
   * until loadNewGames runs.
   */
  private Map<ModuleIdentifier, List<Integer>> mCategorizedGameList;

  @Inject
  public GameCategoryManager(
      ILanguageService translationMap,
      IGameRegistry gameRegistry,
      IVFileManager fileManager,
      ISettingsService settingsService) {
    this.mCategoriesUpdated = BehaviorSubject.create();
    this.mSubscriptionManager = new SubscriptionManager();
    this.mTranslationMap = translationMap;
    this.mGameRegistry = gameRegistry;
    this.mFileManager = fileManager;
    this.mLobbySettings = Settings
      .unwrap(settingsService)
      .getLobby();
  }

  @Override
  public Observable<Unit> categoriesUpdated() {
    return mCategoriesUpdated;
  }

  @Override
  protected void doInitialize() {
    // Both config files are loaded before subscribing, so an update delivered through the
    // subscription finds mCategoriesConfig, mNewGamesConfig and mCategorizedGameList already set.
    mGameRegistry.start();
    loadCategories();
    loadNewGames();
    observeGameListUpdates();
  }

  @Override
  public GameCategoryCollection getCategoryCollection() {
    return mCategoryCollection;
  }

  /**
   * Returns the category for the id, or null if there is none; the game is added only when the
   * category exists and is not hidden.
   */
  private IGameCategoryInfo addGameToCategory(GameCategoryCollection gameCategoryCollection, IGameInfo game, int categoryType) {
    IGameCategoryInfo category = gameCategoryCollection.get(categoryType);

    if (canAddTo(category)) {
      category.addGame(game);
    }

    return category;
  }

  private void addGameToCategoryAndMirror(GameCategoryCollection gameCategoryCollection, IGameInfo game, int categoryType) {
    IGameCategoryInfo category = addGameToCategory(gameCategoryCollection, game, categoryType);
    addGameToMirrorCategories(gameCategoryCollection, game, category);
  }

  /**
   * Mirrors are followed one level only: a mirror's own mirrors are not visited, and hidden or
   * missing mirrors are skipped by canAddTo.
   */
  private void addGameToMirrorCategories(GameCategoryCollection gameCategoryCollection, IGameInfo game, IGameCategoryInfo category) {
    if (category != null && category.hasMirrorCategories()) {

      for (Integer mirrorCategoryType : category.getMirrorCategories()) {
        addGameToCategory(gameCategoryCollection, game, mirrorCategoryType);
      }
    }
  }

  private boolean canAddTo(IGameCategoryInfo gameCategory) {
    return gameCategory != null && !gameCategory.isHidden();
  }

  /**
   * Maps a game to the extra category ids listed for it in newgames.json. Games with no categories
   * are left out.
   */
  private Map<ModuleIdentifier, List<Integer>> createCategorizedGameList() {
    Map<ModuleIdentifier, List<Integer>> categorizedGameList = new HashMap<>();

    if (mNewGamesConfig == null) {
      return categorizedGameList;
    }

    // If the same mid and cid pair appears twice, the later entry's list replaces the earlier one.
    for (CategorizedGame categorizedGame : mNewGamesConfig.getGames()) {
      LinkedList<Integer> categoriesToAdd = new LinkedList<>();

      for (Integer categoryId : categorizedGame.getCategories()) {
        categoriesToAdd.add(categoryId);
      }

      if (!categoriesToAdd.isEmpty()) {
        ModuleIdentifier mid = ModuleIdentifier.of(categorizedGame.getMid(), categorizedGame.getCid());
        categorizedGameList.put(mid, categoriesToAdd);
      }
    }

    return categorizedGameList;
  }

  /**
   * Each call builds new GameCategoryInfo objects, so games from an earlier update never carry
   * over. With no categories config the result is empty and every game is dropped.
   */
  private GameCategoryCollection createNewGameCategoryCollection() {
    GameCategoryCollection collection = new GameCategoryCollection();

    if (mCategoriesConfig == null) {
      return collection;
    }

    for (CategoryDetail category : mCategoriesConfig.getCategories()) {
      GameCategoryInfo categoryInfo = new GameCategoryInfo(
        category.getId(),
        mTranslationMap.getString(category.getDisplay()),
        category.getHidden(),
        category.getCategories()
      );

      collection.add(categoryInfo);
    }

    return collection;
  }

  private void loadCategories() {
    IVFile categoriesFile = mFileManager.getFile(VPaths.file(CATEGORIES_CONFIG_FILE));
    GameCategoriesReader reader = new GameCategoriesReader();
    // Null when the file cannot be read, which later leaves every rebuilt category collection
    // empty.
    mCategoriesConfig = reader.readCategoryConfig(categoriesFile);
  }

  private void loadNewGames() {
    IVFile newGamesFile = mFileManager.getFile(VPaths.file(NEW_GAMES_CONFIG_FILE));
    NewGamesReader reader = new NewGamesReader();
    mNewGamesConfig = reader.readNewGamesConfig(newGamesFile);
    // Must follow the config read, because the map is derived from mNewGamesConfig; a missing file
    // gives an empty map.
    mCategorizedGameList = createCategorizedGameList();
  }

  private void observeGameListUpdates() {
    mSubscriptionManager.subscribeToValueOnly(
      GameRegistrys.observeGamesUpdated(mGameRegistry),
      new Action1<GameCollection>() {
        @Override
        public void call(GameCollection gameCollection) {
          updateCategories(gameCollection);
        }
      }
    );
  }

  /**
   * Example: a progressive game whose category is 1, where category 1 lists mirror 102, lands in
   * ALL (id 0), 1, 102 and PROGRESSIVE (103) with its mirrors, plus any extra ids listed for it in
   * newgames.json, each only if that category exists and is not hidden.
   */
  void updateCategories(GameCollection games) {
    final GameCategoryCollection newCategoryCollection = createNewGameCategoryCollection();

    for (IGameInfo game : games) {

      // only add game if not hidden in lobby
      if (!mLobbySettings.hideCategory(game.getCategory())) {
        // ALL receives the game without following its mirror categories.
        addGameToCategory(newCategoryCollection, game, SpecialGameCategoryType.ALL.getId());
        addGameToCategoryAndMirror(newCategoryCollection, game, game.getCategory());

        if (game.isProgressive()) {
          addGameToCategoryAndMirror(newCategoryCollection, game, SpecialGameCategoryType.PROGRESSIVE.getId());
        }

        // Requires loadNewGames to have run first, otherwise mCategorizedGameList is null.
        if (mCategorizedGameList.containsKey(game.getGameId())) {
          for (int categoryId : mCategorizedGameList.get(game.getGameId())) {
            addGameToCategoryAndMirror(newCategoryCollection, game, categoryId);
          }
        }
      }
    }

    // Remove any categories that are hidden or have no games.
    for (final IGameCategoryInfo category : newCategoryCollection.toCollection()) {
      // Looping over the copy from toCollection lets remove change the map without disturbing the
      // iteration. Hidden categories are already empty here, since canAddTo never adds games to
      // them.
      if (category.isHidden() || category.isEmpty()) {
        newCategoryCollection.remove(category);
      }
    }

    // The finished collection replaces the old one in a single assignment before observers are
    // signalled, so they never read a half-built result.
    mCategoryCollection = newCategoryCollection;
    mCategoriesUpdated.onNext(Unit.DEFAULT);
  }

}
