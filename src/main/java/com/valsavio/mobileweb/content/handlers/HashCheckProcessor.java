package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.MimeTypeMap;
import com.valsavio.android.vfs.Okios;
import com.valsavio.mobileweb.content.CacheEntry;
import com.valsavio.mobileweb.content.CacheEntryMap;
import com.valsavio.mobileweb.content.CacheStorage;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.IContentCacheService;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.SessionBoundContent;

import java.io.IOException;
import java.net.HttpURLConnection;

import okio.BufferedSource;
import okio.ByteString;
import okio.HashingSink;
import okio.Okio;
import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves a cached file when the MD5 of its stored bytes matches the hash held in its CacheEntry;
 * any miss or mismatch falls through to later processors.
 */
public class HashCheckProcessor implements SessionBoundContent {
    private static final Logger LOG = LoggerFactory.getLogger(HashCheckProcessor.class);
    private GameConfig session;
    private CacheEntryMap store = new CacheEntryMap();
    private IContentCacheService cacheService;

    public HashCheckProcessor(IContentCacheService cacheService) {
        this.cacheService = cacheService;
    }

    /**
     * @deprecated Use {@link #HashCheckProcessor(IContentCacheService)} and {@link #bind(GameConfig)} instead.
     */
    @Deprecated
    public HashCheckProcessor(IContentCacheService cacheService, GameConfig session) {
        this(cacheService);
        bind(session);
    }

    /**
     * Calculate the MD5 hash value for the specified {@link Source} content.
     *
     * @param source contains the content; it is closed when done
     * @return the MD5 hash value
     * @throws IOException if the content cannot be read
     */
    public static ByteString md5Hash(Source source) throws IOException {
        // The source is closed in the finally block even when reading fails, so callers must not
        // reuse it.
        BufferedSource bufferedSource = Okios.buffer(source);
        try {
            // Bytes go to a blackhole sink; only the running MD5 digest (16 bytes) is kept.
            HashingSink sink = HashingSink.md5(Okio.blackhole());
            bufferedSource.readAll(sink);
            return sink.hash();
        } finally {
            bufferedSource.close();
        }
    }

    @Override
    public void bind(GameConfig session) {
        this.session = session;
        // Until bind is called, the store is an empty map, so every request falls through.
        this.store = session.getCacheEntries();
    }

    /**
     * @param request determine if the specified request has a {@link CacheEntry}
     * @return {@code true} if this request has a {@link CacheEntry}
     */
    boolean hasCacheEntry(ProxyRequest request) {
        // Only GET requests whose path has an entry in the bound store qualify.
        return request.isGet() && this.store.find(request.getRequestPath()) != null;
    }

    /**
     * Serve the cached file if the MD5 hash of its content matches the hash of its {@link CacheEntry}.
     *
     * @param request  contains info on the request to be processed
     * @param response can be used to override the default response
     * @return {@link ContentProcessor#CONTINUE} if the content was not served from the cache, otherwise whether the
     * cache entry is still dirty
     */
    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception {
        if (!hasCacheEntry(request)) {
            LOG.trace("Ignoring {}", request);
            return CONTINUE;
        }

        final String requestPath = request.getRequestPath();
        // Non-null here because hasCacheEntry just found the same path in the same store.
        final CacheEntry cacheEntry = store.find(requestPath);
        IVFilePath filePath = CacheStorage.getFilePath(requestPath);

        // Check if file exists.
        IVFile cachedFile;
        try {
            cachedFile = cacheService.readFile(filePath);
        } catch (IOException e) {
            // A read error leaves the entry's dirty flag unchanged and lets the network serve the
            // request.
            LOG.warn("Error reading " + filePath, e);
            return CONTINUE;
        }

        // A null file means nothing is stored yet; marking the entry dirty records that it still
        // has to be cached.
        if (cachedFile == null) {
            cacheEntry.markDirty();
            // Proceed to download and then cache.
            return CONTINUE;
        }

        // Make sure content has not changed.
        ByteString hash = md5Hash(cachedFile.read());
        // On a mismatch the entry is left as is and the stale file is not served.
        if (!cacheEntry.getHash().equals(hash)) {
            // Grab latest from network.
            return CONTINUE;
        }

        // Set the response from the cached file.
        response.setFile(cachedFile);
        response.setStatusCode(HttpURLConnection.HTTP_OK);
        response.setContentType(MimeTypeMap.getMimeTypeFromExtension(filePath.getExtension()));
        response.disableCache();

        // Set hash, clean or continue caching.
        cacheEntry.setHash(hash);

        LOG.trace("set hash {} for {}", cacheEntry.getHash().hex(), cacheEntry.getLocalPath());

        // A clean entry returns STOP and ends the chain; a dirty one returns CONTINUE, which lets
        // CachingProcessor store it again and mark it clean.
        return cacheEntry.isDirty();
    }

    @Override
    public void unbind() {
        this.session = null;
        // Reset to an empty map, so process returns before using cacheService.
        this.store = new CacheEntryMap();
    }

    @Override
    public void dispose() {
        cacheService = null;
        unbind();
    }
}
