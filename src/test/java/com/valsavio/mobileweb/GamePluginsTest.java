/*
 * Drives the Cordova plugins of a launched HTML game the way the page calls them. Each test sends
 * a cordova.exec call through the web view's native bridge and reads the page callback that
 * answers it. Those answers show the lobby navigator reaching the recording lobby, raptor packets
 * going to the logged-in game server, file URIs being remapped, and metrics being logged.
 */
package com.valsavio.mobileweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.valsavio.android.metrics.AutoplayMetricBuilder;
import com.valsavio.android.metrics.GameLaunchMetricBuilder;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VPaths;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Cordova plugins of config.xml answering a game page's calls, in a launched HTML game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebGameTestApp.class)
public class GamePluginsTest {
    private WebGameRig mRig;
    private HtmlGameActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // The player is logged in first, so the activity's component can be built and the raptor
        // plugin has a session.
        mRig = new WebGameRig().withLoggedInPlayer();
        mActivity = Robolectric.buildActivity(HtmlGameActivity.class, WebGameRig.htmlLaunch("index.html")).create().get();
        // Waits until the page has been loaded, so the Cordova bridge is ready to take calls.
        WebGameRig.until(() -> shadowOf(WebGameRig.webView(mActivity)).getLastLoadedUrl());
    }

    @After
    public void tearDown() throws Exception {
        if (mRig != null) {
            mRig.close();
        }
    }

    /**
     * Sends the call and waits for its callback; the answer is [callback id, success, message].
     */
    private JSONArray call(String service, String action, String jsonArgs) throws Exception {
        return WebGameRig.callback(mActivity, WebGameRig.exec(mActivity, service, action, jsonArgs));
    }

    private static String read(InputStream in) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one string.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void lobbyNavigatorTakesThePlayerBackToTheLobby() throws Exception {
        JSONArray answer = call("LobbyNavigator", "returnToLobby", "[]");

        // Index 1 of the callback arguments is the success flag.
        assertTrue(answer.getBoolean(1));
        assertEquals(Arrays.asList("returnFromGame"), mRig.lobby);
    }

    @Test
    public void xmanRaptorSendsThePacketToTheGameServerAndAnswersWithItsReply() throws Exception {
        // The module and client ids are the sample HTML game's, and the server id is the logged-in
        // session's.
        String id = "<Id mid=\"10001\" cid=\"1\" sid=\"" + mRig.serverId() + "\"";
        String signOn = call("XManRaptor", "sendPacket", new JSONArray().put(
                "<Pkt version=\"3\">" + id + " verb=\"SingleSignOn\"/><Request/></Pkt>").toString()).getString(2);
        // The reply's session id is needed to address the next packet to this session.
        Matcher session = Pattern.compile("sessionid=\"([^\"]+)\"").matcher(signOn);
        assertTrue(signOn, session.find());

        JSONArray refresh = call("XManRaptor", "sendPacket", new JSONArray().put("<Pkt version=\"3\">" + id
                + " verb=\"Refresh\" sessionid=\"" + session.group(1) + "\"/><Request/></Pkt>").toString());
        assertTrue(refresh.getBoolean(1));
        assertTrue(refresh.getString(2), refresh.getString(2).contains("verb=\"Refresh\""));
        // The refresh reply carries the player's balance as a Balance attribute.
        assertTrue(refresh.getString(2), refresh.getString(2).contains("Balance=\"123456\""));
    }

    @Test
    public void fileManagerRemapsVfsAndMobileWebServicesUris() throws Exception {
        VFileStores.writeUtf8File(mRig.graph.externalFileStore.get(), "{\"volume\":1}",
                VPaths.file("www/cordova/mobilewebservices/sound/config.json"), true);
        JSONArray answer = call("FileManager", "resolveSoundConfig",
                "[{\"resources\":[\"vfs:///www/Games/FruitSpin/game.js\",\"https://MobileWebServices/sound/config.json\"]}]");

        JSONArray resources = answer.getJSONObject(2).getJSONArray("resources");
        assertEquals("file:///android_asset/www/Games/FruitSpin/game.js", resources.getString(0));
        // The MobileWebServices URI is answered with an inline base64 data URI rather than a file
        // URL.
        assertEquals("data:application/json;charset=utf-8;base64,eyJ2b2x1bWUiOjF9", resources.getString(1));

        // The page's own loads go through the plugin too.
        WebView view = WebGameRig.webView(mActivity);
        // Loads made by the page go through the web view client, which the plugin answers.
        WebResourceResponse script = shadowOf(view).getWebViewClient()
                .shouldInterceptRequest(view, "vfs:///www/Games/FruitSpin/game.js");
        assertTrue(read(script.getData()).contains("cordova.exec(null, null, 'GameLaunchMetrics', 'gameLaunched', []);"));
    }

    @Test
    public void metricsPluginsLogAutoplayAndTheLaunchsSuccess() throws Exception {
        // These calls are not waited on; the metrics they log are checked below.
        WebGameRig.exec(mActivity, "AutoplayMetrics", "logStarted", "[25]");
        WebGameRig.exec(mActivity, "GameLaunchMetrics", "gameLaunched", "[]");

        // Keys are formatted the way the rig's metrics provider records them, so they can be
        // looked up in its list.
        String started = WebGameRig.key(AutoplayMetricBuilder.gameplay("FruitSpin").started(25));
        String launched = WebGameRig.key(GameLaunchMetricBuilder.gamelaunch("FruitSpin").success());
        String duration = WebGameRig.key(GameLaunchMetricBuilder.gamelaunch("FruitSpin").duration());
        // Waits for the autoplay metric; the two launch metrics are then expected to be recorded
        // as well.
        WebGameRig.until(() -> mRig.metrics.contains(started));
        assertTrue(mRig.metrics.toString(), mRig.metrics.contains(launched));
        assertTrue(mRig.metrics.toString(), mRig.metrics.contains(duration));
    }
}
