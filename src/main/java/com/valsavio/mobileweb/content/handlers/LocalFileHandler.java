/*
 * Serves local asset files for request paths that match registered regexes. Mappings are kept in
 * insertion order, and process tries them in that order. The first pattern that matches the whole
 * request path decides the outcome. An existing file gives a 200 response with a MIME type taken
 * from its extension, and a missing one gives 404. A match makes process return false; a request
 * that matches no pattern returns true.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.Disposer;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.MimeTypeMap;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.ProxyRequest;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalFileHandler implements ContentProcessor {
    private static final Logger LOG = LoggerFactory
            .getLogger(LocalFileHandler.class);
    /**
     * Insertion order is the match order, so the earliest added mapping wins. Re-adding the same
     * Pattern instance replaces its asset but keeps its original position.
     */
    private final LinkedHashMap<Pattern, String> fileMappings;
    private IVFileManager fileManager;

    public LocalFileHandler(IVFileManager fileManager) {
        this.fileMappings = new LinkedHashMap<>();
        this.fileManager = fileManager;
    }

    /**
     * Compiles path as a regex and maps it to asset. Pattern compares by
     * identity, so compiling the same regex twice adds a second entry.
     */
    public LocalFileHandler addPatternMapping(String path, String asset) {
        Pattern patternRule = Pattern.compile(path);
        fileMappings.put(patternRule, asset);
        return this;
    }

    /**
     * Using the same Pattern object for several calls updates one entry instead of adding another.
     */
    public LocalFileHandler addPatternMapping(Pattern pathRule, String asset) {
        fileMappings.put(pathRule, asset);
        return this;
    }

    @Override
    public boolean process(ProxyRequest msg, CachedResponse resp)
            throws Exception {
        boolean shouldContinue = true;

        for (Map.Entry<Pattern, String> mapping : fileMappings.entrySet()) {
            final Pattern pattern = mapping.getKey();
            Matcher matcher = pattern.matcher(msg.getPath());
            // matches() requires the whole path to match, so "/app\.js" accepts "/app.js" but not
            // "/lib/app.js".
            if (matcher.matches()) {
                LOG.debug("Matched {}", msg);
                final IVFilePath path = VPaths.file(mapping.getValue());
                final IVFile assetFile = fileManager.getFile(path);
                if (VFiles.hasFile(assetFile)) {
                    resp.setContentType(MimeTypeMap
                            .getMimeTypeFromExtension(path.getExtension()));
                    resp.setFile(assetFile);
                    resp.setStatusCode(HttpURLConnection.HTTP_OK);
                    // Served local files are marked not cacheable.
                    resp.disableCache();
                } else {
                    LOG.warn("Could not find file. {}", path);
                    resp.setStatusCode(HttpURLConnection.HTTP_NOT_FOUND);
                }

                // A matched path is settled here whether the file exists or not, so later
                // processors never see it.
                shouldContinue = false;
                break;
            }
        }

        return shouldContinue;
    }

    @Override
    public void dispose() {
        // Disposes the mapping table and drops the file manager.
        Disposer.dispose(fileMappings);
        fileManager = null;
    }
}
