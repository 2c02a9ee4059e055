package com.valsavio.android.vfs;

import com.valsavio.android.util.Guard;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches file hashes by path string, storing each hash with the modification time it was computed
 * for. Entries are held by SoftReference, so the garbage collector may drop them under memory
 * pressure, and a cleared entry reads as a miss. A lookup returns the hash only when the stored
 * time is at least the file's current time, and removes an older entry. ConcurrentHashMap's
 * conditional remove and replace let threads update entries without locks.
 */
public class VFileHashCache implements IVFileHashCache {
    final Logger LOG;

    //region Public Constructors
    public VFileHashCache() {
        LOG = LoggerFactory.getLogger(VFileHashCache.class);
    }

    public VFileHashCache(Logger log) {
        LOG = log;
    }
    //endregion

    //region IVFileHashCache Implementation
    @Override
    public boolean clearFileHash(IVFilePath filePath) {
        final String key = Guard.againstNull(filePath, "filePath").getPath().intern();

        // Returns true whenever a mapping existed, even if its referent had already been cleared.
        final SoftReference<HashEntry> storedValue = mFileHashMap.remove(key);
        if (storedValue != null) {
            LOG.trace("Removed cache entry for {}", key);
            return true;
        }

        return false;
    }

    @Override
    public ByteString getFileHash(IVFilePath filePath, long lastModified) {
        final String key = Guard.againstNull(filePath, "filePath").getPath().intern();
        final SoftReference<HashEntry> valueReference = mFileHashMap.get(key);

        final HashEntry entry = valueReference != null ? valueReference.get() : null;
        // A cleared reference reads as a miss, but its mapping stays in the map until it is
        // replaced or cleared.
        if (entry == null) {
            return null;
        }

        // A stored hash at least as recent as the file's modification time is still valid
        if (entry.lastModified >= lastModified) {
            // For example, a hash stored at time 1000 is returned for a lookup at 1000 or 900,
            // while a lookup at 2000 falls through, removes the entry and returns null.
            return entry.hash;
        }

        // The two-argument remove deletes the entry only if it still holds this reference, so a
        // newer entry stored by another thread is not lost.
        if (mFileHashMap.remove(key, valueReference)) {
            LOG.trace("Removed cache entry for {}", key);
        }

        return null;
    }

    public boolean hasEntry(IVFilePath filePath) {
        final String key = Guard.againstNull(filePath, "filePath").getPath().intern();
        // Returns true even when the stored reference has been cleared, so this can succeed where
        // getFileHash returns null.
        return mFileHashMap.containsKey(key);
    }

    @Override
    public boolean setFileHash(IVFilePath filePath, long lastModified, ByteString hash) {
        final String key = Guard.againstNull(filePath, "filePath").getPath().intern();
        // Negative times are rejected, while zero is allowed.
        Guard.againstNegative(lastModified, "lastModified");
        Guard.againstNull(hash, "hash");

        final SoftReference<HashEntry> newEntryReference = new SoftReference<>(new HashEntry(lastModified, hash));

        @SuppressWarnings("UnnecessaryLocalVariable")
        final SoftReference<HashEntry> previousEntryReference = mFileHashMap.putIfAbsent(key, newEntryReference);
        // A new key is stored and returns true. For an existing key, replace returns false if
        // another thread swapped the entry in between, and that thread's value is kept.
        if (previousEntryReference == null) {
            return true;
        }

        // Replace the previous entry, including one whose referent has already been cleared
        return mFileHashMap.replace(key, previousEntryReference, newEntryReference);
    }
    //endregion

    //region Variables
    private ConcurrentHashMap<String, SoftReference<HashEntry>>
            mFileHashMap = new ConcurrentHashMap<>();
    //endregion

    //region Inner Classes
    private static final class HashEntry {
        /**
         * Immutable pair of the modification time and the hash that was valid at that time.
         */
        final long
                lastModified;

        final ByteString
                hash;

        public HashEntry(long lastModified, ByteString hash) {
            this.lastModified = lastModified;
            this.hash = hash;
        }
    }
    //endregion
}
