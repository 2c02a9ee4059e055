package com.valsavio.android.lobby.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.net.URI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.valsavio.android.banners.BannerModel;
import com.valsavio.android.di.TemplateComponent;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.lobby.gamecard.GameCardActivity;
import com.valsavio.android.lobby.gameinfo.GameInfoActivity;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.gamebrowser.GameCategoryGridAdapter;
import com.valsavio.android.lobby.browser.BrowserActivity;
import com.valsavio.android.lobby.login.RealLoginActivity;
import com.valsavio.android.lobby.permissions.PermissionsActivity;
import com.valsavio.android.raptor.StandInRig;

import rx.subjects.ReplaySubject;
import stubs.raptor.GameServer;

/**
 * The program from its start, with the game server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private GameServer mServer;
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        StandInRig.trustStandIn();
        mServer = new GameServer(1);
        mServer.addAccount("demo", "secret", "Dana", 123456);
        int port = mServer.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray());
        File dir = new File(Environment.getExternalStorageDirectory(), "valsavio/casino3/demo");
        dir.mkdirs();
        Files.write(new File(dir, "testconfig.json").toPath(), ("{\"Raptor\":{\"serverId\":" + StandInRig.nextServerId()
                + ",\"ports\":[" + port + "]}}").getBytes(StandardCharsets.UTF_8));
        mHost = new AppHost(new AppHost.Listener() {
            @Override
            public void onActivityShown(Activity activity) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private RealLoginActivity reachLogin(Intent launch) throws Exception {
        mHost.launch(launch);
        mHost.runUntil(PermissionsActivity.class, 10000);
        mHost.runUntilView(R.id.button_ok, 10000).performClick();
        return mHost.runUntil(RealLoginActivity.class, 60000);
    }

    @Test
    public void launcherReachesTheLoginScreenThroughThePermissionGate() throws Exception {
        reachLogin(new Intent(Intent.ACTION_MAIN));
    }

    private static List<String> gamesOfFirstCategory(BrowserActivity lobby) {
        List<RecyclerView> grids = new ArrayList<>();
        findGrids(lobby.getWindow().getDecorView(), grids);
        List<String> names = new ArrayList<>();
        for (IGameInfo game : ((GameCategoryGridAdapter) grids.get(0).getAdapter()).getData()) {
            names.add(game.getName());
        }
        return names;
    }

    private static void findGrids(View view, List<RecyclerView> grids) {
        if (view.getId() == R.id.gamesGrid) {
            grids.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findGrids(((ViewGroup) view).getChildAt(i), grids);
            }
        }
    }

    private BrowserActivity awaitLobby() throws Exception {
        BrowserActivity lobby = mHost.runUntil(BrowserActivity.class, 30000);
        mHost.runUntilView(R.id.gamesGrid, 10000);
        return lobby;
    }

    private void logIn(RealLoginActivity login, String password) throws Exception {
        ((EditText) mHost.runUntilView(R.id.username_input, 10000)).setText("demo");
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loggingInOpensTheLobbyWhoseTabsShowTheShippedGames() throws Exception {
        BrowserActivity lobby = loggedInLobby();

        String text = AppHost.visibleText(lobby.getWindow().getDecorView());
        for (String tab : new String[] {"All Games", "Slots", "Table Games", "Jackpots", "New Games"}) {
            assertTrue(text, text.contains(tab));
        }
        assertEquals(Arrays.asList("FruitSpin", "GoldRush", "LuckyWheel", "TableBlackjack"), gamesOfFirstCategory(lobby));
    }

    @Test
    public void aWrongPasswordLeavesTheUserOnTheLoginScreenWithTheServersError() throws Exception {
        RealLoginActivity login = reachLogin(new Intent(Intent.ACTION_MAIN));
        logIn(login, "wrong");
        String message = "The user name or password is incorrect.";
        String text = "";
        long deadline = System.currentTimeMillis() + 20000;
        while (!text.contains(message) && System.currentTimeMillis() < deadline) {
            mHost.step();
            Dialog dialog = ShadowDialog.getLatestDialog();
            text = dialog != null && dialog.isShowing() ? AppHost.visibleText(dialog.getWindow().getDecorView()) : "";
        }
        assertTrue(text, text.contains(message));
        assertSame(login, mHost.current());
        assertFalse(login.isFinishing());
    }

    private BrowserActivity loggedInLobby() throws Exception {
        logIn(reachLogin(new Intent(Intent.ACTION_MAIN)), "secret");
        return awaitLobby();
    }

    @Test
    public void aTileOpensTheGameInfoScreenWhosePlayOpensThatGamesCard() throws Exception {
        BrowserActivity lobby = loggedInLobby();
        List<RecyclerView> grids = new ArrayList<>();
        findGrids(lobby.getWindow().getDecorView(), grids);
        grids.get(0).getChildAt(0).performClick();

        GameInfoActivity info = mHost.runUntil(GameInfoActivity.class, 10000);
        mHost.runUntilView(R.id.play_button, 10000);
        String text = AppHost.visibleText(info.getWindow().getDecorView());
        assertTrue(text, text.contains("Fruit Spin: a sample game.") && text.contains("Slots"));

        info.findViewById(R.id.play_button).performClick();
        GameCardActivity card = mHost.runUntil(GameCardActivity.class, 10000);
        assertEquals(ModuleIdentifier.of(10001, 1), IntentRouteValues.tryGetModuleIdentifier(card.getIntent()).get());
    }

    @Test
    public void eachShownDrawerEntryAndEachBannerFindsARoute() throws Exception {
        BrowserActivity lobby = loggedInLobby();
        android.view.Menu menu = ((NavigationView) lobby.findViewById(R.id.navigationView)).getMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            entries.add(menu.getItem(i).getTitle().toString());
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            boolean opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                    || shadowOf(lobby).getNextStartedActivity() != null;
            assertTrue(entries.toString(), opened || "Log out".equals(entries.get(i)));
        }
        assertEquals("[Games, Search, Deposit, Promotions, My account, Help, Contact us, Log out]", entries.toString());

        TemplateComponent app = LobbyApplication.getTemplateComponent(lobby);
        ReplaySubject<Set<BannerModel>> shown = ReplaySubject.create();
        app.bannerService().observeBannerReadyToDisplay().subscribe(shown);
        app.bannerService().requestBanners();
        Set<BannerModel> banners = shown.toBlocking().first();
        assertEquals(5, banners.size());
        for (BannerModel banner : banners) {
            assertNotNull(banner.getFileName(), app.routeManager().match(URI.create(banner.getBannerAction().getUri())));
        }
    }

    @Test
    public void theLoginDeepLinkLogsInAndOpensTheLobby() throws Exception {
        mHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("casino://demo/login/demo/secret")));
        mHost.runUntil(PermissionsActivity.class, 10000);
        mHost.runUntilView(R.id.button_ok, 10000).performClick();
        BrowserActivity lobby = awaitLobby();
        assertEquals(Arrays.asList("FruitSpin", "GoldRush", "LuckyWheel", "TableBlackjack"), gamesOfFirstCategory(lobby));
    }
}
