/*
 * Runs the Beam content service against a local CDN fixture in a temporary folder. It covers the
 * first start, an update that only a later start adopts, an APK upgrade through the system
 * download manager, a game package download with progress, an empty download group, and a game
 * file that fails its hash check. setUp points settings at the fixture before phase one starts,
 * then publishes version 1 with config, core strings and a category list. Each test then starts
 * the service itself.
 */
package com.valsavio.android.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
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
import org.robolectric.annotation.Config;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.valsavio.android.beam.progress.DownloadProgress;

import bolts.Task;
import com.valsavio.android.games.GameState;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.CoreTestApp;
import com.valsavio.android.settings.Preferences;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

import stubs.cdn.BeamContentBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class BeamServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CoreTestApp app;
    private CdnFixture cdn;

    @Before
    public void setUp() throws Exception {
        app = (CoreTestApp) RuntimeEnvironment.getApplication();
        cdn = new CdnFixture(tmp.getRoot(), CoreTestApp.BRAND);
        cdn.pointSettingsAt(app.graph());
        app.graph().startPhaseOne();
        // The installed app is 1.0.1: its first start takes Beam version 1.
        cdn.put("config", "config", "operatorconfig.json",
                        "{\"Metrics\":{\"enabled\":false,\"hostname\":\"metrics.cdn\",\"port\":8125}}")
                .put("core", "core", "strings-en.xml",
                        "<root language=\"en\"><string name=\"cancel_btn\" value=\"Cancel\"/></root>")
                .put("gameregistry", "gameregistry", "global/gameregistry/categories.json", "{\"categories\":[]}")
                .publish("1.0", 1, false);
    }

    @After
    public void tearDown() {
        cdn.stop();
    }

    /**
     * Reads through the beam file manager, so the text comes from the files of the graph's active
     * version.
     */
    private static String read(CoreGraph graph, String path) throws Exception {
        return VFiles.readUtf8(graph.beamFileManager.get().getFile(VPaths.file(path)));
    }

    @Test
    public void startPicksTheActiveVersionAndMakesSystemFilesReady() throws Exception {
        BeamService beam = app.graph().beamService.get();
        beam.start();

        // With only version 1 published in setUp, the first start settles on 1.
        assertEquals(1, beam.getActiveVersion());
        assertTrue(beam.getActiveVersionProxy().observeIsSystemReady().toBlocking().first());
        // The config package's operatorconfig.json replaced the shipped one, and settings reloaded.
        assertEquals("metrics.cdn", app.graph().settingsService.get().currentValues().metrics().getHostname());
        assertEquals("{\"categories\":[]}", read(app.graph(), "global/gameregistry/categories.json"));
    }

    @Test
    public void updateCheckDownloadsANewerVersionThatTheNextStartApplies() throws Exception {
        app.graph().beamService.get().start();
        cdn.put("core", "core", "strings-en.xml",
                "<root language=\"en\"><string name=\"cancel_btn\" value=\"Cancel now\"/></root>")
                .publish("1.0", 2, false);

        // run() is called directly, so the check finishes on this thread. It only records version
        // 2 under Beam.updateVersion; the -1 default would mean nothing is recorded.
        app.graph().updateService.get().run();
        assertEquals(2, Preferences.wrap(app.graph().preferenceStore.get()).getInt("Beam.updateVersion", -1));
        assertEquals(1, app.graph().beamService.get().getActiveVersion());

        // The next process start adopts the downloaded version.
        CoreGraph restarted = new CoreGraph(app, CoreTestApp.BRAND);
        // The new graph shares the app, and with it the stored preference, so its start finds
        // version 2 waiting.
        restarted.startPhaseOne();
        restarted.beamService.get().start();
        assertEquals(2, restarted.beamService.get().getActiveVersion());
        assertTrue(read(restarted, "strings-en.xml").contains("Cancel now"));
    }

    @Test
    public void apkUpgradeGoesToTheDownloadManagerAndThenToTheInstaller() throws Exception {
        app.graph().beamService.get().start();
        // Publishing 1.1 as version 3 with true, instead of setUp's false, is followed here by a
        // download request for the 1.1.3 APK: "1.1" plus version 3 gives "1.1.3".
        cdn.publish("1.1", 3, true);

        // The check runs on its own thread because it stays alive until the download completes.
        // This thread drives that by idling the main looper below.
        Thread check = new Thread(app.graph().updateService.get());
        check.start();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // One 10-second deadline covers both waits. For example, if the request shows up after 3
        // s, the second loop has about 7 s left.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(downloads).getRequestCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The id stored under AppDownload.currentDownloadId is the key for finding the queued
        // request in the shadow download manager.
        long id = Preferences.wrap(app.graph().preferenceStore.get()).getLong("AppDownload.currentDownloadId", -1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(cdn.server.getBaseUrl() + "/apk/demo/1.1/demo-1.1.3.apk",
                shadowOf(request).getUri().toString());

        // The system's download manager fetches the file and reports it done.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "demo-1.1.3.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        // The status is set before the broadcast, so a status query made when the broadcast is
        // handled sees success.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        while (check.isAlive() && System.currentTimeMillis() < deadline) {
            // Idling the main looper delivers the broadcast; join(20) then gives the check thread
            // a moment to finish.
            shadowOf(Looper.getMainLooper()).idle();
            check.join(20);
        }
        // The "" default would mean the upgrade version was never stored.
        assertEquals("1.1.3", Preferences.wrap(app.graph().preferenceStore.get()).getString("Beam.apkUpgradeVersion", ""));
        assertTrue(app.graph().clientDownloader.get().checkDownloaded(ClientVersion.parse("1.1.3")));

        // Installing starts a VIEW activity on the file with the Android package-archive MIME
        // type, which the asserts below check.
        app.graph().casinoInstaller.get().install(apk);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aGamePackageDownloadsWithProgressAndIsMarkedInstalled() throws Exception {
        cdn.put("FruitSpin", "content", "games/FruitSpin/index.html", "<html>fruit</html>")
                .put("FruitSpin", "content", "games/FruitSpin/reels.js", "var reels = 5;")
                .publish("1.0", 1, false);
        app.graph().beamService.get().start();
        IGameRegistry registry = app.graph().gameRegistry.get();
        registry.start();
        IGameInfo game = registry.getGame("FruitSpin");

        IGameDownloadProxy proxy = app.graph().gameDownloadManager.get().create(game);
        final List<DownloadProgress> progress = new ArrayList<>();
        // The iterator subscribes before queueDownload, so early ticks are not lost. The 20-second
        // timeout turns a stalled download into an error from the iterator rather than a hang.
        Iterator<DownloadProgress> ticks = proxy.progress().timeout(20, java.util.concurrent.TimeUnit.SECONDS).toBlocking().getIterator();
        Task<IDownloadGroup> queued = proxy.queueDownload();
        // Draining until the stream completes means the download has finished before the group is
        // read.
        while (ticks.hasNext()) {
            progress.add(ticks.next());
        }
        IDownloadGroup group = queued.getResult();

        assertTrue(group.isCompleted());
        // The last tick reports 2 of 2: the two files put into the FruitSpin package.
        assertEquals(2, progress.get(progress.size() - 1).filesDownloaded());
        assertEquals(2, progress.get(progress.size() - 1).totalFiles());
        assertEquals(GameState.INSTALLED, app.graph().gameStateManager.get().getGameState(game.getGameId()));
        assertEquals("<html>fruit</html>", read(app.graph(), "games/FruitSpin/index.html"));
        // Asked again after the download, the same proxy finds the game ready.
        Task<Boolean> ready = proxy.checkReadyAsync();
        ready.waitForCompletion();
        assertTrue(ready.getResult());
    }

    @Test
    public void aDownloadGroupWithNoFilesIsSettledAtOnce() throws Exception {
        // waitForCompletion returns true only if the task finishes within the 5 seconds; an empty
        // group has no file to wait for.
        assertTrue(DownloadGroup.createEmpty().getTask().waitForCompletion(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void aGameFileWhoseContentDoesNotMatchItsHashFailsTheDownload() throws Exception {
        cdn.put("FruitSpin", "content", "games/FruitSpin/index.html", "<html>fruit</html>").publish("1.0", 1, false);
        // The server now answers the file's hash with other bytes.
        String sha1 = BeamContentBuilder.sha1Hex("<html>fruit</html>".getBytes(StandardCharsets.UTF_8));
        // The raw file named by the content's SHA-1 is overwritten with other bytes, so the
        // downloaded data no longer matches its hash.
        Files.write(new File(cdn.root, "site/" + BeamContentBuilder.rawPath(sha1)).toPath(), "tampered".getBytes(StandardCharsets.UTF_8));
        app.graph().beamService.get().start();
        IGameRegistry registry = app.graph().gameRegistry.get();
        registry.start();
        IGameInfo game = registry.getGame("FruitSpin");

        IGameDownloadProxy proxy = app.graph().gameDownloadManager.get().create(game);
        Iterator<DownloadProgress> ticks = proxy.progress().timeout(30, java.util.concurrent.TimeUnit.SECONDS).toBlocking().getIterator();
        // The returned task is ignored; the failure is observed through the progress stream
        // instead.
        proxy.queueDownload();
        try {
            while (ticks.hasNext()) {
                ticks.next();
            }
            // fail throws an AssertionError, which is not a BeamDownloadException, so it passes
            // through the catch and fails the test.
            fail("a file that fails its hash check must fail the download");
        } catch (BeamDownloadException expected) {
        }
        // A download that failed its hash check must not leave the game marked installed.
        assertNotEquals(GameState.INSTALLED, app.graph().gameStateManager.get().getGameState(game.getGameId()));
    }
}
