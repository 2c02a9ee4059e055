/*
 * Checks that VfsContentProvider serves virtual-file paths through a ContentResolver. A file
 * written under the external casino directory is served by its relative path, and a file not
 * written there, strings-en.xml, is still served from assets. getType reports a MIME type, and a
 * path with no file fails with FileNotFoundException. read() builds the content URI with VPaths
 * and gathers the stream until the expected ending appears.
 */
package com.valsavio.android.vfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.valsavio.android.di.CoreTestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class VfsContentProviderTest {
    /**
     * The provider is created under this authority, so the URIs that VPaths builds and the one
     * built by hand for getType both reach it.
     */
    private static final String AUTHORITY = "vfs.com.valsavio.android.lobby";

    /**
     * Returns all text read. It stops once a read yields nothing and the text so far ends with
     * "end", or once the 5 s deadline passes. With "end" empty, the first empty read stops the
     * loop.
     */
    private static String read(ContentResolver resolver, String path, String end) throws Exception {
        try (InputStream in = resolver.openAssetFileDescriptor(
                Uri.parse(VPaths.toVfsContentUri(VPaths.file(path))), "r").createInputStream()) {
            // Assets come through a pipe that a background thread fills; under Robolectric the
            // pipe is a file that ends early while the writer is still busy, so read until the
            // expected end appears.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // When the deadline passes, whatever was gathered is returned, so a caller's assertion
            // shows the partial text instead of hanging.
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                int n = in.read(buffer);
                // A read of 0 or -1 is not taken as the end; the loop checks for the expected
                // ending first and otherwise sleeps 10 ms and tries again.
                if (n > 0) {
                    out.write(buffer, 0, n);
                } else if (out.toString("UTF-8").endsWith(end)) {
                    break;
                } else {
                    Thread.sleep(10);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void servesExternalAndAssetFilesByContentUri() throws Exception {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        // Served by the relative path "banners/note.txt", without the external directory in front.
        File dir = new File(app.graph().coreSettings.get().getExternalCasinoDir(), "banners");
        dir.mkdirs();
        Files.write(new File(dir, "note.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        // create(info) attaches the provider under AUTHORITY so the resolver can find it.
        Robolectric.buildContentProvider(VfsContentProvider.class).create(info);
        ContentResolver resolver = app.getContentResolver();

        assertEquals("hello", read(resolver, "banners/note.txt", "hello"));
        // strings-en.xml is not written to the external directory here, so this read comes from
        // assets, whose text ends with "</root>\n".
        String asset = read(resolver, "strings-en.xml", "</root>\n");
        assertTrue(asset, asset.contains("<root language=\"en\">"));
        // The ".txt" file is reported as text/plain.
        assertEquals("text/plain", resolver.getType(Uri.parse("content://" + AUTHORITY + "/banners/note.txt")));
        try {
            // An empty ending is enough because opening the missing file throws
            // FileNotFoundException before any read.
            read(resolver, "banners/missing.txt", "");
            fail("a missing file is not served");
        } catch (FileNotFoundException expected) {
        }
    }
}
