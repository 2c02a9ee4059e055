/*
 * Stores successful GET responses in local cache storage, but only for request paths listed in the
 * bound session's CacheEntryMap and only when the cache service reports enough space for the
 * response size. bind swaps in the session's entry map and unbind puts back an empty one, so while
 * unbound no path is found and nothing is stored. After a successful write the matching entry is
 * marked clean. Every path through process returns CONTINUE, so the processor never ends the
 * chain.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.mobileweb.content.CacheEntry;
import com.valsavio.mobileweb.content.CacheEntryMap;
import com.valsavio.mobileweb.content.CacheStorage;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.IContentCacheService;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.SessionBoundContent;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachingProcessor implements SessionBoundContent {
    private static final Logger LOG = LoggerFactory.getLogger(CachingProcessor.class);
    /**
     * Empty until bind, so shouldCache rejects every path before a session is bound.
     */
    private CacheEntryMap store = new CacheEntryMap();
    private IContentCacheService cacheService;

    public CachingProcessor(IContentCacheService cacheService) {
        this.cacheService = cacheService;
    }

    /**
     * @deprecated Use {@link #CachingProcessor(IContentCacheService)} and {@link #bind(GameConfig)} instead.
     */
    @Deprecated
    public CachingProcessor(IContentCacheService cacheService, GameConfig session) {
        this(cacheService);
        bind(session);
    }

    /**
     * @return {@code true} if the response can be cached.
     */
    private boolean shouldCache(ProxyRequest request, CachedResponse response) {
        // Only GET requests with an OK response qualify; any other request skips the space check
        // and the lookup.
        if (!request.isGet() || !response.isOk()) {
            return false;
        }

        final String requestPath = request.getRequestPath();

        // The space check runs before the entry lookup, so an oversized response logs this warning
        // even for a path that is not listed.
        if (!cacheService.hasSufficientSpace(response.getSize())) {
            LOG.warn("Not caching {}. Insufficient space available.", requestPath);
            return false;
        }

        // A path with no entry in the map is not cacheable.
        if (store.find(requestPath) == null) {
            LOG.info("Not caching {}. Not a cache-able file.", requestPath);
            return false;
        }

        return true;
    }

    @Override
    public void bind(GameConfig session) {
        this.store = session.getCacheEntries();
    }

    /**
     * <h3>Cache the specified content.</h3>
     * <p/>
     * All cacheable responses will be cached using their request path. Caching is skipped if
     * {@link CachedResponse#isOk()} is {@code false}.
     */
    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception {
        if (shouldCache(request, response)) {
            final String requestPath = request.getRequestPath();
            final CacheEntry cacheEntry = store.find(requestPath);
            IVFilePath filePath = CacheStorage.getFilePath(requestPath);

            // With no file, the body source is streamed straight into storage and the response
            // itself is left unchanged.
            if (!response.hasFile()) {
                @SuppressWarnings("unchecked")
                BufferedSource source = response.getBodySource();
                cacheService.writeFile(filePath, source);
            } else {
                // The response already has a file; store a copy and serve the stored one.
                IVFile newFile = cacheService.writeFile(filePath, response.getFile());
                // If the copy was stored, the response is switched to serve it; otherwise the
                // entry is not marked clean.
                if (VFiles.hasFile(newFile)) {
                    response.setFile(newFile);
                } else {
                    LOG.warn("Stored file is null. {}", filePath);
                    return CONTINUE;
                }
            }

            // HashCheckProcessor returns isDirty() as its chain result, so a clean entry lets it
            // stop the chain after serving from cache.
            if (cacheEntry != null) {
                cacheEntry.markClean();
            }
        }

        return CONTINUE;
    }

    @Override
    public void unbind() {
        this.store = new CacheEntryMap();
    }

    @Override
    public void dispose() {
        // Drops the service reference, then resets the entry map to an empty one.
        cacheService = null;
        unbind();
    }
}
