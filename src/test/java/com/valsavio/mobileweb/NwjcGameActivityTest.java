/*
 * Launches the NWJC game activity with its launcher's intent and checks what it does with the
 * local content proxy. The activity starts the proxy, binds the game with the origin's version
 * string and loads the game's local URL, which the tests then fetch over HTTP. Other cases show
 * the splash screen plugin closing the loading dialog, a second launch reusing the proxy after the
 * first activity is destroyed, and an error return to the lobby when the origin cannot be reached.
 */
package com.valsavio.mobileweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An NWJC game launched as NwjcGameLauncher launches it: the activity builds itself with its own
 * Dagger component, starts the local content proxy, binds the game to it and loads its local URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebGameTestApp.class)
public class NwjcGameActivityTest {
    /**
     * The path the origin logs for the game script, used to count its requests.
     */
    private static final String GAME_JS = "/MobileWebGames/Games/valsavio/GoldRush/game.js";
    private final OkHttpClient mClient = new OkHttpClient();
    private WebGameRig mRig;

    @Before
    public void setUp() throws Exception {
        mRig = new WebGameRig().withLoggedInPlayer();
    }

    @After
    public void tearDown() throws Exception {
        if (mRig != null) {
            mRig.close();
        }
    }

    /**
     * Creates the activity and waits until its web view has loaded a URL, which it returns.
     */
    private String launch(ActivityController<NwjcGameActivity> controller) throws Exception {
        NwjcGameActivity activity = controller.create().get();
        return WebGameRig.until(() -> shadowOf(WebGameRig.webView(activity)).getLastLoadedUrl());
    }

    private String fetch(String url) throws Exception {
        Response response = mClient.newCall(new Request.Builder().url(url).build()).execute();
        // The URL is the assertion message, so a failure shows which fetch failed.
        assertEquals(url, 200, response.code());
        return response.body().string();
    }

    @Test
    public void launchBindsTheGameToTheProxyAndLoadsItsLocalUrl() throws Exception {
        String url = launch(Robolectric.buildActivity(NwjcGameActivity.class, WebGameRig.nwjcLaunch()));

        // The local root is built from the free port the rig put in the ContentProxy config.
        String local = "http://localhost:" + mRig.localPort + "/MobileWebGames/";
        assertTrue(url, url.startsWith(local + "game/valsavio/" + WebGameRig.VERSION + "?loginType=FullUPE&"));
        assertTrue(url, url.contains("&casinoID=" + mRig.serverId() + "&gameName=GoldRush&"));
        // The title's space is percent-encoded as %20 in the query.
        assertTrue(url, url.contains("&moduleID=10002&clientID=2&gameTitle=Gold%20Rush&"));
        // The served entry page points at the game script through the local URL.
        assertTrue(fetch(url).contains("src=\"" + local + "Games/valsavio/GoldRush/game.js\""));
        // The bound game's hash list lets the proxy keep its files.
        fetch(local + "Games/valsavio/GoldRush/game.js");
        // With the hash list bound, the second fetch is served from the cache, so the origin sees
        // one request.
        fetch(local + "Games/valsavio/GoldRush/game.js");
        assertEquals(1, Collections.frequency(mRig.origin.requests(), GAME_JS));
    }

    @Test
    public void splashScreenPluginRemovesTheLoadingScreen() throws Exception {
        ActivityController<NwjcGameActivity> controller = Robolectric.buildActivity(NwjcGameActivity.class,
                WebGameRig.nwjcLaunch());
        launch(controller);
        // The dialog shown during launch is expected to be the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());

        String call = WebGameRig.exec(controller.get(), "SplashScreen", "removeSplashScreen", "[]");

        // Index 1 of the callback arguments is the success flag.
        assertTrue(WebGameRig.callback(controller.get(), call).getBoolean(1));
        assertFalse(loading.isShowing());
        // Starting the activity afterwards must not bring the dialog back.
        controller.start();
        assertFalse(loading.isShowing());
    }

    @Test
    public void aGameLaunchedAfterAnotherHasExitedIsServedByTheSameProxy() throws Exception {
        ActivityController<NwjcGameActivity> first = Robolectric.buildActivity(NwjcGameActivity.class,
                WebGameRig.nwjcLaunch());
        launch(first);
        // The first activity is destroyed before the second launch, which checks that the proxy
        // still serves after a game exits.
        first.destroy();

        String url = launch(Robolectric.buildActivity(NwjcGameActivity.class, WebGameRig.nwjcLaunch()));
        assertTrue(fetch(url).contains("Gold Rush"));
    }

    @Test
    public void aLaunchWithoutTheOriginsVersionStringReturnsToTheLobbyWithAnError() throws Exception {
        // With the origin stopped, the activity cannot fetch the version string it needs to bind
        // the game.
        mRig.origin.stop();
        Robolectric.buildActivity(NwjcGameActivity.class, WebGameRig.nwjcLaunch()).create();

        // The error return is posted, so this waits for the lobby to record it.
        WebGameRig.until(() -> !mRig.lobby.isEmpty());
        assertEquals(Arrays.asList("returnFromGameWithError game_load_error"), mRig.lobby);
    }
}
