/*
 * Tests the local content proxy that serves game files from the origin test server at a local URL.
 * setUp starts the proxy service, binds a game whose version string is read from the origin, and
 * loads the origin's hash list for it into the proxy's URLs. The tests then fetch through the
 * local URL and count the origin's requests to tell a cache hit from a fetch. They cover a plain
 * fetch, reuse while a cached file's MD5 matches the list, refetching when it does not, address
 * rewriting in the entry page and 404 answers.
 */
package com.valsavio.mobileweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.valsavio.mobileweb.content.CacheStorage;
import com.valsavio.mobileweb.content.ContentServer;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.IContentProxyService;
import com.valsavio.mobileweb.content.ProxyUrls;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The local content proxy as the app-wide service starts it, with a game bound the way
 * NwjcGameActivity binds one (version string, then the origin's hash list), in front of the
 * origin stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebGameTestApp.class)
public class ContentProxyTest {
    /**
     * A path relative to the proxy's root; the origin logs the same file under /MobileWebGames/.
     */
    private static final String GAME_JS = "Games/valsavio/GoldRush/game.js";
    private final OkHttpClient mClient = new OkHttpClient();
    private WebGameRig mRig;
    private ContentServer mServer;

    @Before
    public void setUp() throws Exception {
        mRig = new WebGameRig();
        IContentProxyService proxy = mRig.graph.contentProxyService.get();
        proxy.start();
        mServer = proxy.getServer();
        ProxyUrls urls = mServer.getCache();
        // The resolution and provider go into the URLs the game builds, including the assets URL
        // fetched below.
        GameConfig game = new GameConfig("GoldRush").setGameProvider("valsavio").setResolution("1280x720");
        // The version string is fetched from the origin before binding, as the game activity does.
        game.setVersion(new NwjcVersionString(mClient).getVersionString(mRig.app, urls.getRemoteOriginUrl()));
        // The game is bound before its hash list is parsed, so the list applies to a game the
        // server already serves.
        mServer.bind(game);
        Response hashes = mClient.newCall(new Request.Builder().url(game.buildAssetsUrl(urls.getRemoteOriginUrl()))
                .build()).execute();
        // The parsed hashes let the proxy decide later whether a cached file still matches.
        ManifestReader.parseAssetManifest(urls, game, hashes.body().source());
        // The body is closed once the manifest reader has consumed the stream.
        hashes.body().close();
    }

    @After
    public void tearDown() throws Exception {
        // Guards against a rig constructor that threw, leaving the field null.
        if (mRig != null) {
            mRig.close();
        }
    }

    private Response get(String path) throws Exception {
        return mClient.newCall(new Request.Builder().url(mServer.getCache().getLocalUrl() + path).build()).execute();
    }

    /**
     * Counts how many times the origin was asked for this file, so a result of 1 after several
     * local fetches means the later ones came from the cache.
     */
    private int originRequests(String path) {
        return Collections.frequency(mRig.origin.requests(), "/MobileWebGames/" + path);
    }

    @Test
    public void servesAGameFileFromTheOriginAtTheLocalUrl() throws Exception {
        Response response = get(GAME_JS);

        assertEquals(200, response.code());
        // The expected body is the origin's own file read from disk as UTF-8.
        assertEquals(new String(Files.readAllBytes(new File("stubs/nwjc/content/" + GAME_JS).toPath()),
                StandardCharsets.UTF_8), response.body().string());
        assertEquals(1, originRequests(GAME_JS));
    }

    @Test
    public void servesTheCachedFileWhileItsMd5MatchesTheHashListAndFetchesItAgainWhenNot() throws Exception {
        String script = get(GAME_JS).body().string();
        // The second fetch returns the same script without reaching the origin.
        assertEquals(script, get(GAME_JS).body().string());
        assertEquals(1, originRequests(GAME_JS));

        // Resolves where the cache keeps this origin path in the external file store.
        File cached = new File(mRig.graph.externalFileStore.get().resolvePath(
                CacheStorage.getFilePath("/MobileWebGames/" + GAME_JS)));
        // Overwriting the file makes its MD5 differ from the hash list.
        Files.write(cached.toPath(), "spoilt".getBytes(StandardCharsets.UTF_8));
        assertEquals(script, get(GAME_JS).body().string());
        // The mismatch sends a second request to the origin, and the good copy is written back
        // into the cache.
        assertEquals(2, originRequests(GAME_JS));
        assertEquals(script, new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void rewritesTheOriginsAddressesInTheEntryPageToLocalOnes() throws Exception {
        String page = get("game/valsavio/" + WebGameRig.VERSION + "?gameName=GoldRush").body().string();

        assertTrue(page, page.contains("src=\"" + mServer.getCache().getLocalUrl() + GAME_JS + "\""));
        assertFalse(page, page.contains("127.0.0.1"));
    }

    @Test
    public void answersNotFoundWhenTheOriginHasNoFileOrCannotBeReached() throws Exception {
        Response missing = get("Games/valsavio/GoldRush/missing.js");
        assertEquals(404, missing.code());
        // A missing file gives an empty body with the 404.
        assertEquals("", missing.body().string());

        // With the origin stopped, a file never cached also answers 404 rather than failing the
        // request.
        mRig.origin.stop();
        assertEquals(404, get("Games/valsavio/GoldRush/other.js").code());
    }
}
