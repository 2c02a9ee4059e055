/*
 * Holds cache entries keyed by local path in a TreeMap ordered with String.CASE_INSENSITIVE_ORDER,
 * so "a/B.js" and "A/b.js" resolve to the same entry. Every read and write locks the map itself.
 * get and getOrCreate insert a fresh clean entry when the path is new, find only looks up, and
 * iteration runs over a snapshot copy.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheEntryMap implements Iterable<CacheEntry> {
    private static final Logger LOG = LoggerFactory.getLogger(CacheEntryMap.class);
    private final TreeMap<String, CacheEntry> entries;

    public CacheEntryMap() {
        this.entries = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * Keeps the first entry stored for a path: if one already exists, even under a different
     * letter case, the argument is ignored and the existing entry is returned, so callers should
     * use the return value.
     */
    public CacheEntry addIfAbsent(CacheEntry entry) {
        CacheEntry cacheEntry;
        synchronized (entries) {
            cacheEntry = entries.get(entry.getLocalPath());

            if(cacheEntry == null) {
                this.entries.put(entry.getLocalPath(), entry);
                cacheEntry = entry;
            }
        }
        return cacheEntry;
    }

    public CacheEntry get(@Nonnull String localPath) {
        return getOrCreate(localPath);
    }

    public void markAllDirty() {
        synchronized (entries) {
            if (!entries.isEmpty()) {
                for (CacheEntry cacheEntry : entries.values()) {
                    cacheEntry.markDirty();
                }
            }
        }
    }

    /**
     * A null or empty path returns null without taking the lock, whereas getOrCreate rejects it
     * through Guard.
     */
    public CacheEntry find(String localPath) {
        CacheEntry entry;
        if (StringUtils.isNullOrEmpty(localPath)) {
            entry = null;
        } else {
            synchronized (entries) {
                entry = entries.get(localPath);
            }
        }
        return entry;
    }

    public CacheEntry getOrCreate(String localPath) {
        Guard.againstNullOrEmpty(localPath, "localPath");
        CacheEntry entry;
        synchronized (entries) {
            entry = entries.get(localPath);
            if (entry == null) {
                entry = CacheEntry.create(localPath);
                entries.put(localPath, entry);
            }
        }
        return entry;
    }

    @Override
    public Iterator<CacheEntry> iterator() {
        synchronized (entries) {
            return new ArrayList<>(entries.values()).iterator();
        }
    }
}
