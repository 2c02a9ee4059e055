/*
 * Launches the native game activity for LuckyWheel under Robolectric with libGDX native loading
 * switched off, and checks the failure path: the activity asks the lobby bridge to return with an
 * error, finishes, and reports a failure metric. The startup manager and lobby bridge factory are
 * set on GameTestApp before the activity is created, because its system component returns those
 * fields when a component asks. tearDown clears the metrics provider set in the test.
 */
package com.valsavio.android.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.GameTestApp;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.LobbyRecorder;
import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.startup.SystemStartupManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class NativeGameActivityTest {

    @After
    public void tearDown() {
        MetricsManager.clearProvider();
    }

    @Test
    public void launchWithoutNativeLibrariesReturnsToTheLobbyWithALoadError() {
        // libGDX's own loader runs when AndroidApplication is loaded and finds no natives for
        // this host; the app loads its own copies with that loader off (ValsaVioGdxLoader).
        GdxNativesLoader.disableNativesLoading = true;
        GameTestApp app = (GameTestApp) RuntimeEnvironment.getApplication();
        // Phase one builds the core graph's services, including the settings service the launcher
        // factory takes below.
        CoreGraph graph = app.graph().startPhaseOne();
        SystemStartupManager startup = new SystemStartupManager();
        startup.startAll();
        // Both fields must be set before the activity is built, since the system component reads
        // them at the time it is asked.
        app.startupManager = startup;
        LobbyRecorder lobby = new LobbyRecorder();
        app.lobbyBridgeFactory = lobby;
        List<IMetricContext> metrics = Collections.synchronizedList(new ArrayList<IMetricContext>());
        // Every metric context passed to the provider is added to this list, and the first one is
        // checked at the end.
        MetricsManager.setProvider(metrics::add);
        IGameRegistry registry = graph.gameRegistry.get();
        registry.start();

        Intent launch = NativeGameLauncher_Factory.create(graph.settingsService).get()
                .buildLaunchIntent(app.getPackageName(), registry.getGame("LuckyWheel"));
        NativeGameActivity activity = Robolectric.buildActivity(NativeGameActivity.class, launch).create().get();

        // The recorder logs the build with the identifier's module and client ids, then each
        // bridge call with its arguments; getLifeCycleCallback and dispose are not logged, so
        // exactly these two entries are expected.
        assertEquals(Arrays.asList("build 10003/3", "returnFromGameWithError [game_load_error]"), lobby.calls);
        assertTrue(activity.isFinishing());
        assertEquals("gamelaunch.LuckyWheel.failure.runtimeexception", metrics.get(0).getKeyFormat());
    }
}
