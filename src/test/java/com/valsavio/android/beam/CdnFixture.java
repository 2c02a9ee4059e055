package com.valsavio.android.beam;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.valsavio.android.di.CoreGraph;

import stubs.cdn.BeamContentBuilder;
import stubs.cdn.BeamContentServer;

/**
 * Runs the Beam CDN stand-in on loopback for a test, and points the app's settings at it
 * through testconfig.json, as a tester would on a device.
 */
public class CdnFixture {
    public final File root;
    public final BeamContentBuilder builder;
    public final BeamContentServer server;

    public CdnFixture(File root, String brand) throws IOException {
        this.root = root;
        builder = new BeamContentBuilder(BeamContentBuilder.DEFAULT_PLATFORM, brand);
        server = new BeamContentServer(new File(root, "site"), 0);
        server.start();
    }

    /** Writes a file into a package folder and (re)registers the package. */
    public CdnFixture put(String packageName, String type, String path, String content) throws IOException {
        File dir = new File(root, "packages/" + packageName);
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        builder.addPackage(packageName, type, dir);
        return this;
    }

    /** Publishes a version: its master index, its files and a version file naming it alone. */
    public void publish(String client, int beamVersion, boolean force) throws IOException {
        builder.clearVersions().addVersion(client, beamVersion, force);
        builder.build(beamVersion, new File(root, "site"));
    }

    public void pointSettingsAt(CoreGraph graph) throws IOException {
        graph.writeTestConfig("{\"Beam\":{\"resetUrls\":true,\"urls\":[\"" + server.getBaseUrl() + "\"]}}");
    }

    public void stop() {
        server.stop();
    }
}
