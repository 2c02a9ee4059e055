/*
 * Launches an HTML game activity with the intent its launcher builds and checks the page it
 * renders from its template into a file and loads into the Cordova view. A second case uses an
 * activity subclass that records each loadUrl, launched for an entry point that has no template,
 * and checks that the game returns to the lobby with an error and loads nothing.
 */
package com.valsavio.mobileweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.crosswalk.engine.XWalkCordovaView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An HTML game launched as HtmlGameLauncher launches it: the activity builds itself with its own
 * Dagger component, renders the game's page from its template and loads it into the Cordova view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebGameTestApp.class)
public class HtmlGameActivityTest {
    private WebGameRig mRig;

    @Before
    public void setUp() throws Exception {
        // The activity reads its application component, which withLoggedInPlayer sets up.
        mRig = new WebGameRig().withLoggedInPlayer();
    }

    @After
    public void tearDown() throws Exception {
        if (mRig != null) {
            mRig.close();
        }
    }

    @Test
    public void rendersTheGamePageFromItsTemplateAndLoadsItIntoTheCordovaView() throws Exception {
        HtmlGameActivity activity = Robolectric.buildActivity(HtmlGameActivity.class, WebGameRig.htmlLaunch("index.html"))
                .create().get();
        WebView view = WebGameRig.webView(activity);
        // Loading happens through the main looper, so this waits until a URL has been loaded.
        String url = WebGameRig.until(() -> shadowOf(view).getLastLoadedUrl());

        assertTrue(view instanceof XWalkCordovaView);
        assertTrue(url, url.endsWith("/www/Games/FruitSpin.html"));
        // The loaded URL is a file URL, so the rendered page is read straight from disk.
        String page = new String(Files.readAllBytes(new File(URI.create(url)).toPath()), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<p>Fruit Spin 1280x720</p>"));
        assertTrue(page, page.contains("url('vfs:///games/FruitSpin/splash.png')"));
        assertTrue(page, page.contains("{\"title\": \"Fruit Spin\", \"loading\": \"Loading\"}"));
        assertTrue(page, page.contains("\"moduleId\":10001"));
        assertTrue(page, page.contains("<script src=\"vfs:///www/Games/FruitSpin/game.js\"></script>"));
        // A successful launch makes no call to the lobby.
        assertEquals(Arrays.asList(), mRig.lobby);
    }

    /** Records what it is asked to load. */
    public static class LoadRecordingActivity extends HtmlGameActivity {
        /**
         * Package-private so the test can read it after launch.
         */
        final List<String> loaded = new ArrayList<>();

        @Override
        public void loadUrl(String url) {
            // The URL is recorded before the real load so that an attempted load counts even if it
            // then fails.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    @Test
    public void aPageThatCannotBeMadeReturnsToTheLobbyWithAnErrorAndLoadsNothing() throws Exception {
        // No template for "play" pages ships with the app.
        LoadRecordingActivity activity = Robolectric.buildActivity(LoadRecordingActivity.class,
                WebGameRig.htmlLaunch("play")).create().get();

        // The error return is posted, so this waits until the lobby has recorded something.
        WebGameRig.until(() -> !mRig.lobby.isEmpty());
        assertEquals(Arrays.asList("returnFromGameWithError game_load_error"), mRig.lobby);
        // The page could not be made, so loadUrl was never called.
        assertEquals(Arrays.asList(), activity.loaded);
    }
}
