/*
 * Checks the game catalogue against a GameServer started locally in setUp. setUp seeds the server
 * with one account, one hidden game and one jackpot, writes a config that points the core graph's
 * Raptor client at the server's port and hides category 2, starts phase one and the game registry,
 * and then blocks until the registry reports GoldRush inactive. Each test reads a different
 * consumer of that same registry: the active game list, the category manager, attribute search,
 * the game card service after a login, and the progressive service's tickers. tearDown disconnects
 * the client and then closes the server, so the next setUp starts both afresh.
 */
package com.valsavio.android.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.CoreTestApp;
import com.valsavio.android.games.categories.GameCategoryCollection;
import com.valsavio.android.games.categories.IGameCategoryInfo;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.games.gamecards.GameCardModel;
import com.valsavio.android.games.progressives.JackpotItem;
import com.valsavio.android.games.progressives.JackpotItemCollection;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.StandInRig;
import com.valsavio.android.vfs.VPaths;

import rx.functions.Func1;
import stubs.raptor.GameServer;

/**
 * The catalogue as the app builds it: shipped game registry files, the game server stand-in
 * hiding GoldRush and sending FruitSpin's jackpot, and settings hiding category 2 (table games).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class GameCatalogueTest {
    /**
     * The same two numbers are passed to setJackpot in setUp, so this is the game the tests expect
     * to have a jackpot and a ticker.
     */
    private static final ModuleIdentifier FRUIT_SPIN = ModuleIdentifier.of(10001, 1);
    /**
     * The same pair is passed to hideGame in setUp; setUp waits until the registry counts it
     * inactive, and the tests expect it in no list.
     */
    private static final ModuleIdentifier GOLD_RUSH = ModuleIdentifier.of(10002, 2);

    private GameServer mServer;
    private CoreGraph mGraph;
    private IGameRegistry mRegistry;

    @Before
    public void setUp() throws Exception {
        StandInRig.trustStandIn();
        mServer = new GameServer(1);
        mServer.addAccount("demo", "secret", "Dana", 123456);
        mServer.hideGame(10002, 2);
        mServer.setJackpot(10001, 1, 2500000);
        // start returns the port the server listens on, and that number goes into the Raptor ports
        // list of the config below so the client connects to this server.
        int port = mServer.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray());
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        mGraph = app.graph();
        // hideCategories lists category 2, which is why the category test expects
        // collection.get(2) to be null.
        mGraph.writeTestConfig("{\"Raptor\":{\"serverId\":" + StandInRig.nextServerId() + ",\"ports\":[" + port + "]},\"Client\":{\"hideCategories\":[\"2\"]}}");
        mGraph.startPhaseOne();
        mRegistry = mGraph.gameRegistry.get();
        // Starting the registry loads the shipped games, but the server's hiding arrives later,
        // hence the wait below.
        mRegistry.start();
        // Hidden games arrive from the server once the socket is up.
        mRegistry.gamesUpdated().filter(new Func1<rx.Unit, Boolean>() {
            @Override
            public Boolean call(rx.Unit unit) {
                // Passes only an update in which GoldRush is already inactive; timeout turns a
                // server that never hides it into a TimeoutException after 20 seconds, and first()
                // blocks setUp until a matching update or that error.
                return !mRegistry.isGameActive(GOLD_RUSH);
            }
        }).timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the connection that startPhaseOne opened to this test's server before the server
        // itself is closed.
        mGraph.raptorService.get().getRaptorSession().getRaptorClient().disconnect();
        mServer.close();
    }

    /**
     * A TreeSet collapses duplicates and sorts, so toString gives the names alphabetically, e.g.
     * [FruitSpin, LuckyWheel], whatever order the collection iterates in.
     */
    private static TreeSet<String> names(Iterable<IGameInfo> games) {
        TreeSet<String> names = new TreeSet<>();
        for (IGameInfo game : games) {
            names.add(game.getName());
        }
        return names;
    }

    @Test
    public void catalogueKeepsOnlyListedShownGamesOutsideHiddenCategories() {
        // GoldRush is absent because the server hides it, and findByName answers null for
        // RetiredReels, which is not in the active collection.
        assertEquals("[FruitSpin, LuckyWheel]", names(mRegistry.getActiveGames()).toString());
        assertNull(mRegistry.getActiveGames().findByName("RetiredReels"));
        IGameInfo fruitSpin = mRegistry.getGame(FRUIT_SPIN);
        assertEquals("Fruit Spin", fruitSpin.getGameTitle());
        assertEquals(GameType.HTML, fruitSpin.getGameType());
        assertEquals("1280x720", fruitSpin.getResolution().toString());
    }

    @Test
    public void categoriesHoldAllProgressiveAndNewGamesAndAreRebuiltOnLanguageChange() throws Exception {
        // The order is start, then subscribe, then read; updates keeps each collection published
        // after the subscription.
        IGameCategoryManager categories = mGraph.categoryManager.get();
        final List<GameCategoryCollection> updates = new ArrayList<>();
        categories.start();
        categories.categoriesUpdated().subscribe(new rx.functions.Action1<rx.Unit>() {
            @Override
            public void call(rx.Unit unit) {
                updates.add(mGraph.categoryManager.get().getCategoryCollection());
            }
        });
        GameCategoryCollection collection = categories.getCategoryCollection();
        // Index 0 is the all-games category with its English label; 1, 103 and 200 hold both
        // games, only FruitSpin and only LuckyWheel respectively, and 2 is absent because the
        // config hides it.
        assertEquals("All Games", collection.get(0).getLabel());
        assertEquals("[FruitSpin, LuckyWheel]", names(collection.get(0).getGameCollection()).toString());
        assertEquals("[FruitSpin, LuckyWheel]", names(collection.get(1).getGameCollection()).toString());
        assertEquals("[FruitSpin]", names(collection.get(103).getGameCollection()).toString());
        assertEquals("[LuckyWheel]", names(collection.get(200).getGameCollection()).toString());
        assertNull(collection.get(2));

        // Counting first makes the check independent of how many updates start already published.
        int before = updates.size();
        mGraph.languageService.get().setCurrentLanguage("de");
        // The new update is already in the list when setCurrentLanguage returns, so the rebuild
        // runs during that call.
        assertTrue(updates.size() > before);
        IGameCategoryInfo all = categories.getCategoryCollection().get(0);
        // The rebuilt collection gives category 0 its German label.
        assertEquals("Alle Spiele", all.getLabel());
    }

    @Test
    public void searchMatchesTranslatedTextIgnoringCase() {
        GameCollection active = mRegistry.getActiveGames();
        // The five flags pick which attributes are searched. Here: the first flag with WHEEL
        // matches LuckyWheel whatever the case, the third with free matches both games, the fourth
        // with jackpot matches only FruitSpin, and an empty query with all flags set returns
        // nothing.
        assertEquals("[LuckyWheel]", names(GameRegistrys.searchByAttributes(active, "WHEEL", true, false, false, false, false)).toString());
        assertEquals("[FruitSpin, LuckyWheel]", names(GameRegistrys.searchByAttributes(active, "free", false, false, true, false, false)).toString());
        assertEquals("[FruitSpin]", names(GameRegistrys.searchByAttributes(active, "jackpot", false, false, false, true, false)).toString());
        assertEquals(0, GameRegistrys.searchByAttributes(active, "", true, true, true, true, true).size());
    }

    @Test
    public void gameCardCarriesTheGamesTextColoursAndMedia() {
        // The card is read after a login with the demo account seeded in setUp; recording starts
        // before login is called, and the await below blocks until a LoggedIn event.
        ILoginManager logins = mGraph.loginManager.get();
        logins.start();
        rx.Observable<LoginEvent> events = StandInRig.record(logins.loginStatus());
        logins.login(Credentials.of("demo", "secret"), false);
        StandInRig.await(events, new Func1<LoginEvent, Boolean>() {
            @Override
            public Boolean call(LoginEvent event) {
                return event.getState() == LoginState.LoggedIn;
            }
        });

        // FruitSpin's card takes its title and jackpot text from the game's strings, category 1,
        // and header and icon files under games/FruitSpin, with nothing left to download and
        // practice mode off after the login.
        GameCardModel card = mGraph.gameCardService.get().requestGameCardData(FRUIT_SPIN);
        assertTrue(card.validateGameCardModel());
        assertEquals("Fruit Spin", card.getGameCardStrings().getGameTitle());
        assertEquals("Fruit Jackpot", card.getGameCardStrings().getJackpot());
        assertEquals(1, card.getGameCategory());
        assertEquals(VPaths.file("games/FruitSpin/card.png"), card.getGameCardAssetProvider().getHeaderFile());
        assertEquals(VPaths.file("games/FruitSpin/button.png"), card.getGameCardAssetProvider().getGameIcon());
        assertTrue(card.getGameCardAssetProvider().getFileRequireDownload().isEmpty());
        assertFalse(card.isPracticeMode());
    }

    @Test
    public void jackpotUpdatesBecomeTickersForActiveProgressiveGames() {
        // The filter waits for the first ticker collection that holds FruitSpin, which has the
        // jackpot setJackpot gave it, with a 20-second timeout; GoldRush, hidden by the server,
        // must have no ticker.
        mGraph.progressiveService.get().start();
        JackpotItemCollection tickers = mGraph.progressiveService.get().tickers()
                .filter(new Func1<JackpotItemCollection, Boolean>() {
                    @Override
                    public Boolean call(JackpotItemCollection items) {
                        return items.contains(FRUIT_SPIN);
                    }
                }).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        JackpotItem fruitSpin = tickers.get(FRUIT_SPIN);
        assertEquals(2500000, fruitSpin.getJackpotAmount());
        // Only the sign of the increment is checked, not its value.
        assertTrue(fruitSpin.getIncrement() > 0);
        assertFalse(tickers.contains(GOLD_RUSH));
    }
}
