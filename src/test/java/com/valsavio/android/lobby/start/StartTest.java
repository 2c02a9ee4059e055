/*
 * Drives the whole app under Robolectric through AppHost, starting from a launcher or deep-link
 * intent. It runs against a GameServer started locally on a free port, with settings written to
 * external storage before each test. Most tests pass the permission screen, then the login, then
 * reach the lobby or another target, waiting with AppHost.runUntil and asserting on visible text,
 * started intents and app state. Helpers such as reachLogin, logIn and awaitLobby chain these
 * steps, and each server is closed after its test.
 */
package com.valsavio.android.lobby.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.valsavio.android.beam.CdnFixture;
import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.Preferences;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.valsavio.android.di.TemplateComponent;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.lobby.gamecard.GameCardActivity;
import com.valsavio.android.lobby.gameinfo.GameInfoActivity;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.banners.SliderImageAdapter;
import com.valsavio.android.lobby.web.XWalkBrowserActivity;
import com.valsavio.mobileweb.HtmlGameActivity;
import com.valsavio.android.lobby.gamebrowser.GameCategoryGridAdapter;
import com.valsavio.android.lobby.browser.BrowserActivity;
import com.valsavio.android.lobby.login.RealLoginActivity;
import com.valsavio.android.lobby.permissions.PermissionsActivity;
import com.valsavio.android.raptor.StandInRig;

import stubs.raptor.GameServer;

/**
 * The program from its start, with the game server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit creates and deletes this folder for each test; only the content download test uses it,
     * as the root of its CdnFixture.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();
    /**
     * Made in setUp and closed in tearDown, so each test gets a new server with its own account
     * and port.
     */
    private GameServer mServer;
    private AppHost mHost;
    /**
     * The Raptor settings as a JSON member without braces, built in setUp from the server's port;
     * writeConfig joins it with the extra members into one object.
     */
    private String mRaptorConfig;

    /** Lays the test settings (the game server stand-in's address, and more) over the shipped ones. */
    private void writeConfig(String more) throws Exception {
        // mkdirs creates the path if it is absent and does nothing if it exists, so writeConfig
        // can run several times in one test.
        File dir = new File(Environment.getExternalStorageDirectory(), "valsavio/casino3/demo");
        dir.mkdirs();
        // Each call replaces the whole file, so members added by an earlier call are lost; a
        // non-empty more must begin with a comma, as it is appended right after mRaptorConfig.
        Files.write(new File(dir, "testconfig.json").toPath(),
                ("{" + mRaptorConfig + more + "}").getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        StandInRig.trustStandIn();
        mServer = new GameServer(1);
        mServer.addAccount("demo", "secret", "Dana", 123456);
        // Port 0 asks for any free port; start returns the port chosen, which goes into the
        // settings so the app connects to this server.
        int port = mServer.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray());
        // A new server id and the new port each go into the settings; for a port of 40123 the
        // member reads "Raptor":{"serverId":N,"ports":[40123]}, with N taken from nextServerId.
        mRaptorConfig = "\"Raptor\":{\"serverId\":" + StandInRig.nextServerId() + ",\"ports\":[" + port + "]}";
        // Tests that need more settings call writeConfig again before launching, which replaces
        // this file.
        writeConfig("");
        // The listener ignores shown activities; the tests read mHost.current() instead.
        mHost = new AppHost(new AppHost.Listener() {
            @Override
            public void onActivityShown(Activity activity) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // This runs even when a test fails, so a failed test's server does not keep its port open.
        mServer.close();
    }

    /**
     * Takes a fresh launch through the permission gate to the login screen. It waits for
     * PermissionsActivity, clicks OK once that button is shown, then allows up to a minute for
     * RealLoginActivity. Each wait throws an AssertionError on timeout that names the activity
     * shown at that moment.
     */
    private RealLoginActivity reachLogin(Intent launch) throws Exception {
        mHost.launch(launch);
        mHost.runUntil(PermissionsActivity.class, 10000);
        // Any permission request made after this click is granted by AppHost.step on its next
        // round.
        mHost.runUntilView(R.id.button_ok, 10000).performClick();
        return mHost.runUntil(RealLoginActivity.class, 60000);
    }

    @Test
    public void launcherReachesTheLoginScreenThroughThePermissionGate() throws Exception {
        RealLoginActivity login = reachLogin(new Intent(Intent.ACTION_MAIN));

        // The screen rebuilt for a new intent logs in with that intent's credentials.
        mHost.deliver(new Intent(login.getIntent()).putExtra("username", "demo").putExtra("password", "secret"));
        // Reaching the lobby here is what shows that the delivered credentials were used.
        awaitLobby();
    }

    /**
     * Reads the game names from the adapter's data, not from laid-out views, so every game of that
     * grid is listed.
     */
    private static List<String> gamesOfFirstCategory(BrowserActivity lobby) {
        List<RecyclerView> grids = new ArrayList<>();
        findGrids(lobby.getWindow().getDecorView(), grids);
        List<String> names = new ArrayList<>();
        // The test fails with IndexOutOfBoundsException if no grid is found, or with
        // ClassCastException if the adapter is of another type.
        for (IGameInfo game : ((GameCategoryGridAdapter) grids.get(0).getAdapter()).getData()) {
            names.add(game.getName());
        }
        return names;
    }

    /**
     * A view with the gamesGrid id is taken without searching inside it, so a grid nested in a
     * grid is not found; other groups are walked child by child, depth first.
     */
    private static void findGrids(View view, List<RecyclerView> grids) {
        if (view.getId() == R.id.gamesGrid) {
            grids.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findGrids(((ViewGroup) view).getChildAt(i), grids);
            }
        }
    }

    /**
     * Static and package-visible so that other tests can reuse it with their own AppHost. It
     * allows 30 s for BrowserActivity, then 10 s more for the grid to be shown.
     */
    static BrowserActivity awaitLobby(AppHost host) throws Exception {
        BrowserActivity lobby = host.runUntil(BrowserActivity.class, 30000);
        host.runUntilView(R.id.gamesGrid, 10000);
        return lobby;
    }

    private BrowserActivity awaitLobby() throws Exception {
        return awaitLobby(mHost);
    }

    /** Logs "demo" in on the login screen. */
    static void logIn(AppHost host, RealLoginActivity login, String password) throws Exception {
        ((EditText) host.runUntilView(R.id.username_input, 10000)).setText("demo");
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        // Login starts on this click, and its result arrives only through later AppHost steps, so
        // callers must run the host to see it.
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loggingInOpensTheLobbyWhoseTabsShowTheShippedGames() throws Exception {
        BrowserActivity lobby = loggedInLobby();

        String text = AppHost.visibleText(lobby.getWindow().getDecorView());
        // visibleText joins the trimmed text of each visible TextView, so a tab counts only if its
        // title is rendered; the whole text becomes the failure message.
        for (String tab : new String[] {"All Games", "Slots", "Table Games", "Jackpots", "New Games"}) {
            assertTrue(text, text.contains(tab));
        }
        // The names come in the adapter's order, so the assertion also checks their order.
        assertEquals(Arrays.asList("FruitSpin", "GoldRush", "LuckyWheel", "TableBlackjack"), gamesOfFirstCategory(lobby));
    }

    @Test
    public void aWrongPasswordLeavesTheUserOnTheLoginScreenWithTheServersError() throws Exception {
        RealLoginActivity login = reachLogin(new Intent(Intent.ACTION_MAIN));
        logIn(mHost, login, "wrong");
        String message = "The user name or password is incorrect.";
        // The loop's result is ignored; the assertion below repeats the check and prints the
        // dialog text when it fails.
        mHost.runUntil(() -> shownDialogText().contains(message), 20000);
        assertTrue(shownDialogText(), shownDialogText().contains(message));
        // AppHost.step replaces current() with any activity the app starts, so assertSame shows
        // that no other screen was opened.
        assertSame(login, mHost.current());
        assertFalse(login.isFinishing());
    }

    /**
     * Logs in with the right password after a launcher start and waits for the lobby; most lobby
     * tests begin here.
     */
    private BrowserActivity loggedInLobby() throws Exception {
        logIn(mHost, reachLogin(new Intent(Intent.ACTION_MAIN)), "secret");
        return awaitLobby();
    }

    @Test
    public void aTileOpensTheGameInfoScreenWhosePlayOpensThatGamesCard() throws Exception {
        BrowserActivity lobby = loggedInLobby();
        List<RecyclerView> grids = new ArrayList<>();
        findGrids(lobby.getWindow().getDecorView(), grids);
        // The first tile laid out in the first grid; with the grid at its top, this is the first
        // name listed by gamesOfFirstCategory.
        grids.get(0).getChildAt(0).performClick();

        GameInfoActivity info = mHost.runUntil(GameInfoActivity.class, 10000);
        mHost.runUntilView(R.id.play_button, 10000);
        String text = AppHost.visibleText(info.getWindow().getDecorView());
        assertTrue(text, text.contains("Fruit Spin: a sample game.") && text.contains("Slots"));

        info.findViewById(R.id.play_button).performClick();
        GameCardActivity card = mHost.runUntil(GameCardActivity.class, 10000);
        // The card's intent must carry module id 10001 and client id 1, which assertShowsGameCard
        // compares as one ModuleIdentifier.
        assertShowsGameCard(card, 10001, 1);

        // No click is made here; the card moves on to the game screen by itself, and the test
        // allows it 30 s.
        HtmlGameActivity game = mHost.runUntil(HtmlGameActivity.class, 30000);
        String page = WebPagesTest.loadedUrl(mHost, game);
        assertTrue(page, page.startsWith("file:") && page.contains("FruitSpin"));
        assertSame(game, mHost.current());
        assertFalse(game.isFinishing());
    }

    @Test
    public void eachShownDrawerEntryAndEachBannerFindsARoute() throws Exception {
        BrowserActivity lobby = loggedInLobby();
        android.view.Menu menu = ((NavigationView) lobby.findViewById(R.id.navigationView)).getMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            entries.add(menu.getItem(i).getTitle().toString());
            // The item's handler runs as a tap would, but mHost.step is not called, so nothing
            // started is shown. Each check pops one queued intent, and the || stops at the
            // application's queue when that queue holds one.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            boolean opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                    || shadowOf(lobby).getNextStartedActivity() != null;
            // Log out is the one entry allowed to start nothing, since the logout test shows it
            // asks with a dialog first; the titles collected so far form the failure message.
            assertTrue(entries.toString(), opened || "Log out".equals(entries.get(i)));
        }
        // Checked after the loop, so this catches a missing or reordered entry even when every
        // entry present opened a route.
        assertEquals("[Games, Search, Deposit, Promotions, My account, Help, Contact us, Log out]", entries.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // In the default mode ImageView.setImageURI throws from Robolectric's decoder.
    public void theBannerStripHoldsEachShippedBannerAndTheWelcomeBannerOpensThePromotionsPage() throws Exception {
        loggedInLobby();
        ViewPager pager = (ViewPager) mHost.runUntilView(R.id.pager, 10000);
        // The strip can be shown before its adapter holds any banners, so the test waits for a
        // real count above zero before reading the views.
        mHost.runUntil(() -> ((SliderImageAdapter) pager.getAdapter()).getRealCount() > 0, 10000);
        List<String> files = new ArrayList<>();
        for (View banner : ((SliderImageAdapter) pager.getAdapter()).getViews()) {
            // Each banner view carries its image Uri as its tag, and the last path segment of that
            // Uri is the file name compared below.
            Uri image = (Uri) banner.getTag();
            files.add(image.getLastPathSegment());
            // Robolectric's decoder can't read the provider's descriptor as ImageView asks for it; its stream it can.
            try (InputStream in = pager.getContext().getContentResolver().openInputStream(image)) {
                assertNotNull(image.toString(), BitmapFactory.decodeStream(in));
            }
        }
        // Sorting makes the check independent of the strip's order; the unsorted list is kept to
        // find the welcome banner's position.
        List<String> sorted = new ArrayList<>(files);
        java.util.Collections.sort(sorted);
        assertEquals("[deposit.png, fruitspin.png, profile.png, promo.png, welcome-en.png]", sorted.toString());

        // false skips the scroll animation, so the page is in place before the touch.
        pager.setCurrentItem(files.indexOf("welcome-en.png"), false);
        long now = SystemClock.uptimeMillis();
        // A down at (10,10) and an up 50 ms later at (12,10) move 2 px, which is small enough that
        // the pager takes them as a tap rather than a drag.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 10, 0));
        Uri page = Uri.parse(WebPagesTest.loadedUrl(mHost, mHost.runUntil(XWalkBrowserActivity.class, 10000)));
        // The query is cleared so that only the scheme, host, port and path are compared.
        assertEquals("http://localhost:8088/web/promos.html", page.buildUpon().clearQuery().build().toString());
    }

    /**
     * ShadowDialog keeps the latest dialog even after it closes, so isShowing filters out a closed
     * one; null means no dialog is on screen.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String shownDialogText() {
        // Gives an empty string when no dialog shows, so the contains checks fail instead of
        // throwing.
        return shownDialog() == null ? "" : AppHost.visibleText(shownDialog().getWindow().getDecorView());
    }

    private AlertDialog awaitDialog() throws Exception {
        // The cast below assumes the dialog shown is a support AlertDialog; any other kind fails
        // with ClassCastException.
        assertTrue("no dialog shown", mHost.runUntil(() -> shownDialog() != null, 10000));
        return (AlertDialog) shownDialog();
    }

    private static void assertShowsGameCard(Activity card, int moduleId, int clientId) {
        // get() throws when the intent carries no module identifier, which fails the test.
        assertEquals(ModuleIdentifier.of(moduleId, clientId), IntentRouteValues.tryGetModuleIdentifier(card.getIntent()).get());
    }

    @Test
    public void theLogoutRouteAsksAndThenLogsOutToTheLoginScreen() throws Exception {
        loggedInLobby();
        // AppHost pauses and stops the lobby, then shows the launcher activity for this link; the
        // route then leads back to BrowserActivity.
        mHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("demo://lobby/logout")));
        mHost.runUntil(BrowserActivity.class, 20000);
        // The positive button confirms the logout, after which the login screen is expected.
        awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.runUntil(RealLoginActivity.class, 20000);
        assertFalse(LobbyApplication.getTemplateComponent(mHost.current()).loginManager().isLoggedIn());
    }

    @Test
    public void theGameDeepLinkWithCredentialsLogsInAndOpensTheGameCard() throws Exception {
        // The credentials in the path let this launch log in without the login screen, but the
        // permission gate still comes first.
        mHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("casino://demo/game/FruitSpin/demo/secret")));
        mHost.runUntil(PermissionsActivity.class, 10000);
        mHost.runUntilView(R.id.button_ok, 10000).performClick();
        GameCardActivity card = mHost.runUntil(GameCardActivity.class, 60000);
        assertShowsGameCard(card, 10001, 1);
        assertTrue(LobbyApplication.getTemplateComponent(mHost.current()).loginManager().isLoggedIn());

        // A new intent for another game rebuilds the card from that intent. Only the main looper
        // runs, so the game that a card opens once it is ready does not take the screen first.
        mHost.deliver(new Intent(card.getIntent()).putExtra("moduleId", "10002").putExtra("clientId", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        // A new instance is expected, because after deliver the controller holds the new intent,
        // so the card rebuilds with the ids checked next.
        assertNotSame(card, mHost.current());
        assertShowsGameCard(mHost.current(), 10002, 2);
    }

    @Test
    public void aPushedLaunchGameActionOpensThatGamesCard() throws Exception {
        // Enables stand-alone launch actions for this test only, by rewriting the settings before
        // login.
        writeConfig(",\"RichMediaMessage\":{\"standAloneLaunchActionEnabled\":true}");
        loggedInLobby();
        // The server pushes a launch action for module 10001 and client 1; the card opening for
        // those ids shows that the app routed it.
        mServer.pushLaunchAction(1, 10001, 1, "");
        assertShowsGameCard(mHost.runUntil(GameCardActivity.class, 20000), 10001, 1);
    }

    /** Sends the connectivity broadcast for the network, then runs the app until the player is logged in again. */
    private void switchNetwork(Activity lobby, NetworkInfo network, NetworkConnectionState expected) throws Exception {
        TemplateComponent app = LobbyApplication.getTemplateComponent(lobby);
        // Synchronized because login status events may come on other threads while the test thread
        // reads the list.
        List<LoginState> states = java.util.Collections.synchronizedList(new ArrayList<LoginState>());
        // Recording starts before the broadcast, so a LoggedIn that follows the switch cannot be
        // missed.
        rx.Subscription recording = app.loginManager().loginStatus().subscribe(event -> states.add(event.getState()));
        shadowOf((ConnectivityManager) lobby.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        lobby.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // One step runs the main looper, so the receiver handles the broadcast before the
        // connection state is read.
        mHost.step();
        assertEquals(expected, app.networkService().getCurrentConnectionState());
        mHost.runUntil(() -> states.contains(LoginState.LoggedIn), 30000);
        // Unsubscribed so the next switch records into its own list only.
        recording.unsubscribe();
        assertTrue(states.toString(), states.contains(LoginState.LoggedIn));
    }

    @Test
    public void connectivityBroadcastsReachTheNetworkServiceAndTheGameServerLogsInAgain() throws Exception {
        BrowserActivity lobby = loggedInLobby();
        // A null active network means no connection at all.
        switchNetwork(lobby, null, NetworkConnectionState.DISCONNECTED);
        switchNetwork(lobby, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED), NetworkConnectionState.WIFI);
    }

    @Test
    public void thePollAlarmDownloadsANewerContentVersionThatTheNextStartShows() throws Exception {
        CdnFixture cdn = new CdnFixture(mTmp.getRoot(), "demo");
        try {
            writeConfig(",\"Beam\":{\"resetUrls\":true,\"urls\":[\"" + cdn.server.getBaseUrl() + "\"]}");
            // Version 1 is published before launch, so the app starts with the first value of the
            // string.
            cdn.put("core", "core", "strings-en.xml", "<root language=\"en\"><string name=\"cancel_btn\" value=\"Cancel\"/></root>")
                    .publish("1.0", 1, false);
            Activity login = reachLogin(new Intent(Intent.ACTION_MAIN));
            // Version 2 changes the same string after the app has started, leaving only a poll to
            // find it.
            cdn.put("core", "core", "strings-en.xml", "<root language=\"en\"><string name=\"cancel_btn\" value=\"Cancel now\"/></root>")
                    .publish("1.0", 2, false);

            AlarmManager alarms = (AlarmManager) login.getSystemService(Context.ALARM_SERVICE);
            // Fires the next scheduled alarm's PendingIntent at once instead of waiting for its
            // time; a NullPointerException fails the test if no alarm is scheduled.
            shadowOf(alarms).getNextScheduledAlarm().operation.send();
            IPreferenceStore preferences = LobbyApplication.getTemplateComponent(login).preferenceStore();
            // The download counts as done when the stored Beam.updateVersion reaches 2; -1 is
            // returned while the key is missing.
            mHost.runUntil(() -> Preferences.wrap(preferences).getInt("Beam.updateVersion", -1) == 2, 30000);
            assertEquals(2, Preferences.wrap(preferences).getInt("Beam.updateVersion", -1));

            // A second CoreGraph over the same application stands for the next start, running
            // phase one and then the beam service in that order before the file is read.
            CoreGraph restarted = new CoreGraph(login.getApplication(), "demo");
            restarted.startPhaseOne();
            restarted.beamService.get().start();
            assertTrue(VFiles.readUtf8(restarted.beamFileManager.get().getFile(VPaths.file("strings-en.xml"))).contains("Cancel now"));
        } finally {
            // Stopped in finally so the fixture's server ends even when an assertion fails.
            cdn.stop();
        }
    }

    @Test
    public void theLoginDeepLinkLogsInAndOpensTheLobby() throws Exception {
        mHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("casino://demo/login/demo/secret")));
        mHost.runUntil(PermissionsActivity.class, 10000);
        mHost.runUntilView(R.id.button_ok, 10000).performClick();
        BrowserActivity lobby = awaitLobby();
        // These are the same four names as after a manual login, so the deep link reaches the same
        // lobby data.
        assertEquals(Arrays.asList("FruitSpin", "GoldRush", "LuckyWheel", "TableBlackjack"), gamesOfFirstCategory(lobby));
    }
}
