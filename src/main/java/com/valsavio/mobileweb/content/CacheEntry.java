/*
 * Tracks one cached file by its relative path, together with its content hash, an optional ETag
 * and a dirty flag. Entries from create or the three-argument constructor start clean, and entries
 * from createDirty start dirty, with the argument stored as the path. markDirty and markClean flip
 * the flag, and cleanIfEtagMatches clears it only when a stored ETag equals the given one. equals
 * compares all four fields while hashCode uses only the path, so equal entries always share a hash
 * code.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.util.Guard;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheEntry {
    private static final Logger LOG = LoggerFactory.getLogger(CacheEntry.class);
    /**
     * Starts as the empty ByteString rather than null, so matchesHash and equals can call methods
     * on it without a null check; the empty value counts as having no hash.
     */
    private ByteString hash = ByteString.EMPTY;
    private Optional<String> etag = Optional.absent();
    private boolean dirty = false;
    private String localPath;

    private CacheEntry(@Nonnull String relativePath) {
        this.localPath = Guard.againstNullOrEmpty(relativePath, "localPath");
    }

    CacheEntry(@Nonnull String relativePath, ByteString hash, String eTag) {
        this(relativePath);
        // A null hash falls back to empty, which matchesHash then treats as never matching.
        this.hash = hash == null ? ByteString.EMPTY : hash;
        setEtag(eTag);
    }

    public static CacheEntry create(@Nonnull String relativePath) {
        return new CacheEntry(relativePath);
    }

    public static CacheEntry createDirty(@Nonnull String inCacheHash) {
        CacheEntry cacheEntry = new CacheEntry(inCacheHash);
        cacheEntry.dirty = true;
        return cacheEntry;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setHash(@Nonnull ByteString hash) {
        this.hash = Guard.againstNull(hash, "hash");
    }

    public ByteString getHash() {
        return hash;
    }

    /**
     * Returns false when no hash is stored (size zero) or the argument is null, so two entries
     * that both lack a hash never match; otherwise it is plain byte equality.
     */
    public boolean matchesHash(ByteString hash) {
        return this.hash.size()!=0 && hash!=null && this.hash.equals(hash);
    }

    public Optional<String> getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = Optional.fromNullable(etag);
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * An absent stored ETag always yields false; a present one is compared with equals, so a null
     * argument yields false too. Only a match calls markClean; a mismatch leaves the dirty flag as
     * it was.
     */
    public boolean cleanIfEtagMatches(String etag) {
        boolean isMatch;
        if (this.etag.isPresent() == false) {
            isMatch = false;
        } else if (this.etag.get().equals(etag)) {
            markClean();
            isMatch = true;
        } else {
            isMatch = false;
        }

        return isMatch;
    }

    public void markDirty() {
        this.dirty = true;
        LOG.trace("Marked dirty. {}", localPath);
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual;
        if (this == o) {
            isEqual = true;
        } else if (o == null || getClass() != o.getClass()) {
            isEqual = false;
        } else {
            CacheEntry that = (CacheEntry) o;

            if (localPath.equals(that.localPath) == false) {
                isEqual = false;
            } else if (hash.equals(that.hash) == false) {
                isEqual = false;
            } else if (etag.equals(that.etag) == false) {
                isEqual = false;
            } else if (dirty != that.dirty) {
                isEqual = false;
            } else {
                isEqual = true;
            }
        }
        return isEqual;
    }

    public void markClean() {
        dirty = false;
        LOG.trace("Marked clean. {}", localPath);
    }

    /**
     * Uses only localPath, which equals also compares, so objects that are equal always produce
     * the same hash code.
     */
    @Override
    public int hashCode() {
        return localPath.hashCode();
    }

    @Override
    public String toString() {
        final String suffix;
        if (dirty) {
            suffix = " - DIRTY";
        } else {
            suffix = " - CLEAN";
        }
        return localPath + suffix;
    }
}
