/*
 * Keeps the collection of games to show. load reads every game description, the game list and two
 * filter files through the file manager. It filters the games by game list, device, hidden
 * categories and hidden games, and turns each remaining game into IGameInfo via GameInfoFactory.
 * The new collection is swapped into an AtomicReference and announced on gamesUpdated, and readers
 * use whatever collection is current. doInitialize starts the Raptor and language services, loads,
 * and then subscribes: game-hiding responses refilter the games, and language changes rebuild the
 * collection. mCachedGameDetails holds the last filtered set and is shared by both update paths.
 */
package com.valsavio.android.games;

import com.valsavio.android.StartableService;
import com.valsavio.android.games.filters.FilterContext;
import com.valsavio.android.games.filters.FilterManager;
import com.valsavio.android.games.filters.IGameFilterContext;
import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.games.schema.GameList;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageChangedEvent;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.RaptorSession;
import com.valsavio.android.raptor.thermometer.GameHidingResponse;
import com.valsavio.android.raptor.thermometer.IThermometerData;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Unit;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class GameRegistry extends StartableService implements IGameRegistry {
    private static final Logger LOG = LoggerFactory.getLogger(GameRegistry.class);
    private static final String GAME_REG_DIRECTORY = "global/gameregistry/";
    private static final String GAMES_DIRECTORY = GAME_REG_DIRECTORY + "games/";
    private static final String GAME_LIST_FILE = GAME_REG_DIRECTORY + "gamelist.json";
    private static final String FILTERS_FILE = GAME_REG_DIRECTORY + "filters.json";
    /**
     * A second filter file, merged on top of the main filters during load.
     */
    private static final String DEV_FILTERS_FILE = GAME_REG_DIRECTORY + "game.filters.json";

    private final IVFileManager mFileManager;
    private final IRaptorService mRaptorService;
    private final ILanguageService mLanguageService;
    private final SubscriptionManager mSubscriptionManager = new SubscriptionManager(LOG);
    /**
     * A BehaviorSubject replays its latest value to new subscribers, so anyone who subscribes
     * after a build is told at once.
     */
    private final BehaviorSubject<Unit> mGamesUpdated = BehaviorSubject.create();
    private IDeviceInfo mDeviceInfo;
    private GameInfoFactory mGameFactory;
    /**
     * Null until load runs. addHiddenGames checks it so that no filtering happens before the first
     * load.
     */
    private Set<GameDetails> mAllGames;
    private GameList mGameList = new GameList();
    private FilterManager mFilters = new FilterManager();
    /**
     * Shared filter context. Hidden games set on it stay in effect for every later filtering,
     * including reloads.
     */
    private IGameFilterContext mFilterContext = new FilterContext();
    /**
     * The last filtered set. addHiddenGames compares it with equals so that an unchanged result
     * skips the rebuild.
     */
    private Set<GameDetails> mCachedGameDetails = new HashSet<>();
    /**
     * Starts non-null, so readers get an empty collection before the first build.
     */
    private final AtomicReference<GameCollection> mActiveGamesList = new AtomicReference<>(new GameCollection());
    private final ISettingsWrapper mSettings;

    @Inject
    public GameRegistry(IVFileManager fileManager, IRaptorService raptorService, ILanguageService languageService,
            IDeviceInfo deviceInfo, GameInfoFactory gameFactory, ISettingsService settings) {
        mFileManager = fileManager;
        mRaptorService = raptorService;
        mLanguageService = languageService;
        mDeviceInfo = deviceInfo;
        mGameFactory = gameFactory;
        mSettings = Settings.unwrap(settings);
    }

    /**
     * Refreshes the context with the current game list, device info and the hidden categories from
     * the lobby settings before each filtering. Hidden games are not set here; they come from
     * addHiddenGames.
     */
    private Set<GameDetails> getFilteredList() {
        mFilterContext.setGameList(mGameList);
        mFilterContext.setDeviceInformation(mDeviceInfo);
        mFilterContext.setHiddenCategories(mSettings.getLobby().getHiddenCategories());
        return mFilters.getFilteredList(mAllGames, mFilterContext);
    }

    private void observeLanguageChange() {
        mSubscriptionManager.subscribeToValueOnly(mLanguageService.languageChanged(), new Action1<LanguageChangedEvent>() {
            @Override
            public void call(LanguageChangedEvent languageChangedEvent) {
                onLanguageChanged(languageChangedEvent);
            }

            public void onLanguageChanged(LanguageChangedEvent languageChangedEvent) {
                // A language change rebuilds from the cached set without refiltering, because only
                // the language choice and translations made by GameInfoFactory depend on it.
                buildActiveGamesList();
            }
        });
    }

    private void observeThermometerResponses(RaptorSession raptorSession) {
        mSubscriptionManager.subscribeToValueOnly(raptorSession.gameHidingUpdates(), new Action1<GameHidingResponse>() {
            @Override
            public void call(GameHidingResponse gameHidingResponse) {
                onGameHidingResponse(gameHidingResponse);
            }

            public void onGameHidingResponse(GameHidingResponse gameHidingResponse) {
                addHiddenGames(gameHidingResponse.getResponseData());
                // The response is disposed only after addHiddenGames has finished using its data.
                gameHidingResponse.dispose();
            }
        });
    }

    /**
     * A null or empty list is ignored, so it never clears games hidden by an earlier response.
     */
    void addHiddenGames(List<IThermometerData> hiddenGames) {
        if (hiddenGames != null && !hiddenGames.isEmpty()) {
            // filter and calculate if values are new
            mFilterContext.setHiddenGames(hiddenGames);

            if (null != mAllGames) {
                Set<GameDetails> newFilteredList = getFilteredList();
                if (!newFilteredList.equals(mCachedGameDetails)) {
                    mCachedGameDetails = newFilteredList;
                    buildActiveGamesList();
                }
            }
        }
    }

    /**
     * Creates fresh IGameInfo objects for every cached game with the current system languages and
     * sorts them by title. Each call does this even when nothing changed.
     */
    void buildActiveGamesList() {
        Collection<String> systemLanguages = mLanguageService.getSystemLanguages();
        GameCollection newCollection = new GameCollection();
        for (GameDetails details : mCachedGameDetails) {
            newCollection.add(mGameFactory.create(details, systemLanguages));
        }
        newCollection.sortByTitle();

        // atomically swap the non-null game list
        GameCollection oldCollection = mActiveGamesList.getAndSet(newCollection);
        if (null != oldCollection) {
            oldCollection.clear();
        }

        // then notify that the games have updated
        mGamesUpdated.onNext(Unit.DEFAULT);
    }

    /**
     * The services are started before load, since building the games asks the language service for
     * system languages. The subscriptions are made after load, so the first hiding response
     * filters a loaded game set.
     */
    @Override
    public void doInitialize() {
        mRaptorService.start();
        mLanguageService.start();

        load();

        observeThermometerResponses(mRaptorService.getRaptorSession());
        observeLanguageChange();
    }

    @Override
    public Observable<Unit> gamesUpdated() {
        return mGamesUpdated.asObservable();
    }

    @Override
    public GameCollection getActiveGames() {
        GameCollection collection = mActiveGamesList.get();
        return (collection == null) ? new GameCollection() : collection;
    }

    @Override
    public IGameInfo getGame(@Nonnull ModuleIdentifier gameId) {
        Guard.againstNull(gameId, "gameId");

        // attempt to capture the list
        GameCollection activeGames = mActiveGamesList.get();

        return (null == activeGames) ? null : activeGames.get(gameId);
    }

    @Override
    public IGameInfo getGame(@Nonnull String gameName) {
        Guard.againstNull(gameName, "gameName");

        // attempt to capture the list
        GameCollection activeGames = mActiveGamesList.get();

        return (null == activeGames) ? null : activeGames.findByName(gameName);
    }

    @Override
    public Set<IGameInfo> getGames() {
        // attempt to capture the list
        GameCollection activeGames = mActiveGamesList.get();

        return (null==activeGames) ? Collections.<IGameInfo>emptySet() : activeGames.asSet();
    }

    @Override
    public boolean isGameActive(@Nonnull ModuleIdentifier moduleId) {
        // Checks only the collection current at the time of the call.
        return getActiveGames().has(moduleId);
    }

    /**
     * Can be called again to reload. It replaces the games, the list and the filters, then always
     * refilters and rebuilds, even if the result is unchanged.
     */
    @Override
    public void load() {
        LOG.debug("load()");

        // find games from the file manager
        IVDirectoryPath dirPath = VPaths.directory(GAMES_DIRECTORY);
        Iterable<IVFile> gameFiles = mFileManager.listFiles(dirPath);

        // find game list from the file manager
        IVFilePath fileName = VPaths.file(GAME_LIST_FILE);
        IVFile gameListFile = mFileManager.getFile(fileName);

        // find filters from the file manager
        IVFilePath filtersPath = VPaths.file(FILTERS_FILE);
        IVFile filtersFile = mFileManager.getFile(filtersPath);

        GameRegistryReader reader = new GameRegistryReader();
        mAllGames = reader.readGameDetailsSet(gameFiles);
        mGameList = reader.readGameList(gameListFile);
        mFilters = reader.readFilterManager(filtersFile);

        // Read and merge the game.filters.json
        IVFilePath devFiltersPath = VPaths.file(DEV_FILTERS_FILE);
        IVFile devFiltersFile = mFileManager.getFile(devFiltersPath);
        FilterManager devFiltersManager = reader.readFilterManager(devFiltersFile);
        // The developer filters are added to the main FilterManager, so both sets apply in
        // getFilteredList.
        mFilters.add(devFiltersManager);

        // calculate and store the available games
        mCachedGameDetails = getFilteredList();
        buildActiveGamesList();
    }

}
