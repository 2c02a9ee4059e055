/*
 * Launches the UE4 game activity from the intent the game launcher builds, with the player logged
 * in against a local game server. It checks three things: the activity's fields come from the test
 * app's graph, the game's JSON-RPC notifications reach the lobby bridge, and a malformed request
 * is answered to the game. tearDown disconnects the raptor service before closing the server it is
 * connected to.
 */
package com.evrivel.ue4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.GameTestApp;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.LobbyRecorder;
import com.valsavio.android.games.UE4GameLauncher_Factory;
import com.valsavio.android.games.UE4GameSettings;
import com.valsavio.android.raptor.StandInRig;
import com.valsavio.android.startup.LazyStartable_Factory;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.raptor.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class GameActivityTest {
    private GameServer mServer;

    @After
    public void tearDown() throws Exception {
        ((GameTestApp) RuntimeEnvironment.getApplication()).graph().raptorService.get().disconnect();
        mServer.close();
    }

    @Test
    public void launchStartsTheInjectedActivityWhoseTransportCarriesTheGamesLobbyCalls() throws Exception {
        mServer = new GameServer(1);
        mServer.addAccount("demo", "secret", "Dana", 50000);
        GameTestApp app = (GameTestApp) RuntimeEnvironment.getApplication();
        CoreGraph graph = app.graph();
        // Login has to finish before the launch intent is built, since that intent carries the
        // logged-in player's name, checked below.
        StandInRig.logIn(graph, mServer.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray()));
        LobbyRecorder lobby = new LobbyRecorder();
        // The recorder must replace the app's factory before the activity is built, so that
        // injection hands it to the activity.
        app.lobbyBridgeFactory = lobby;
        IGameRegistry registry = graph.gameRegistry.get();
        registry.start();

        Intent launch = UE4GameLauncher_Factory.create(graph.settingsService, LazyStartable_Factory.create(graph.languageService),
                LazyStartable_Factory.create(graph.raptorService)).get()
                .buildLaunchIntent(app.getPackageName(), registry.getGame("TableBlackjack"));
        assertEquals("Dana", ((UE4GameSettings) launch.getParcelableExtra("gameSettings")).playerName());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();

        assertSame(graph.beamFileManager.get(), activity.fileManager);
        assertSame(graph.languageService.get(), activity.lazyLanguageService.get());
        assertSame(graph.broadcastService.get(), activity.mBroadcastService);

        // This message and the next have no id, so each only triggers a lobby call and expects no
        // answer.
        activity.GameToHostJson("{\"jsonrpc\":\"2.0\",\"method\":\"NavigateTo\",\"params\":{\"uri\":\"/banking\"}}");
        activity.GameToHostJson("{\"jsonrpc\":\"2.0\",\"method\":\"LaunchResponsibleGaming\"}");
        UUID id = UUID.randomUUID();
        // A NavigateTo request with an id but without the uri param.
        activity.GameToHostJson("{\"jsonrpc\":\"2.0\",\"id\":\"" + id + "\",\"method\":\"NavigateTo\",\"params\":{}}");

        // The first entry is recorded before the messages are sent. The two notifications add the
        // next two in order, and the bad request adds none.
        assertEquals(Arrays.asList("build 10004/4", "launchBanking", "launchResponsibleGaming"), lobby.calls);
        String answer = activity.takeJsonForGame(5, TimeUnit.SECONDS);
        // UUID.toString gives lower-case hex, while the answer carries the id in upper case.
        // -32602 is JSON-RPC 2.0's invalid-params code. The answer text is the failure message.
        assertTrue(answer, answer.contains("\"id\":\"" + id.toString().toUpperCase() + "\"") && answer.contains("-32602"));
    }
}
