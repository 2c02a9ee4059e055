/*
 * Parses a JSON object that maps relative file names to hex hashes and records each hash on the
 * game config's cache entry for that file. Each name is prefixed with the local proxy path plus
 * the game's provider and name, so every entry is stored under a full local path.
 */
package com.valsavio.mobileweb;

import com.valsavio.mobileweb.content.CacheEntryMap;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.ProxyUrls;

import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads asset manifest .json files into the cache entries of a {@link GameConfig}.
 */
public final class ManifestReader {
    private static final Logger logger = LoggerFactory.getLogger(ManifestReader.class.getSimpleName());

    private ManifestReader() {
    }

    public static void parseAssetManifest(ProxyUrls proxyUrls,
                                          GameConfig config, BufferedSource bufferedSource) {
        CacheEntryMap entries = config.getCacheEntries();
        // No separator is added between the local path and "Games", so the local path must end
        // with one. For example, "/cache/" with provider "p" and game "slots" gives
        // "/cache/Games/p/slots", and the name "img/a.png" becomes
        // "/cache/Games/p/slots/img/a.png".
        String pathPrefix = String.format("%s%s/%s/%s", proxyUrls.getLocalPath(),
                "Games", config.getGameProvider(),
                config.getGameName());
        JsonReader reader = JsonReader.of(bufferedSource);
        try {
            // An empty source is skipped entirely, leaving the entries and the config untouched.
            if (!bufferedSource.exhausted()) {
                reader.beginObject();
                while (reader.hasNext()) {
                    String cacheKey = String.format("%s/%s", pathPrefix, reader.nextName());
                    // decodeHex rejects odd-length or non-hex text with IllegalArgumentException,
                    // which the IOException handler below does not catch; hashes set before that
                    // point stay set.
                    ByteString value = ByteString.decodeHex(reader.nextString());
                    entries.getOrCreate(cacheKey).setHash(value);
                    logger.trace("Adding file to game manifest. {} : {}", cacheKey, value);
                }
                reader.endObject();
                config.setCacheEntries(entries);
            }
        } catch (IOException e) {
            // Read errors are logged and swallowed, so callers cannot tell a partial manifest from
            // a complete one.
            logger.error("Error reading assets cache " + bufferedSource.toString(), e);
        }
    }
}
