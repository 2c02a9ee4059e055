/*
 * Base for file stores: holds a non-empty name and a replaceable file hash cache, and adds
 * optional checksum verification on top of the subclass's single-argument getFile. BaseVFile reads
 * the cache through getFileHashCache when it computes a checksum.
 */
package com.valsavio.android.vfs.impl;

import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileHashCache;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IVFileStore;
import com.valsavio.android.vfs.IVPath;

import javax.annotation.Nonnull;

import okio.ByteString;

public abstract class BaseVFileStore implements IVFileStore {

    /**
     * Starts as the NullFileHashCache object, and both clearHashCache and the null-guarded
     * setHashCache keep it non-null, so callers need no null check.
     */
    private IVFileHashCache mHashCache = NullFileHashCache.INSTANCE;
    private final String mName;

    protected BaseVFileStore(String name) {
        mName = Guard.againstNullOrEmpty(name, "name");
    }

    public void clearHashCache() {
        mHashCache = NullFileHashCache.INSTANCE;
    }

    @Override
    public void dispose() {
    }

    protected abstract IVFile  getFile(IVFilePath filePath);

    @Override
    public IVFile getFile(IVFilePath filePath, ByteString checksum) {

        Guard.againstNull(filePath, "filePath");

        IVFile file = getFile(filePath);

        // Check checksum if specified
        if (file != null) {
            // If there is a checksum then match against the found file
            if (checksum != null && !checksum.equals(ByteString.EMPTY)) {
                boolean checksumsMatch = file.getChecksum().equals(checksum);
                file = checksumsMatch ? file : null;
            }
        }

        return file;
    }

    @Override
    public IVFileHashCache getFileHashCache() { return mHashCache; }

    public String getName() { return mName; }

    @Override
    public abstract boolean hasFile(IVFilePath filePath);

    @Override
    @Nonnull
    public abstract Iterable<IVFile> listFiles(IVDirectoryPath directoryPath);

    /**
     * Returns the path's own string unchanged, e.g. "a/b.txt"; subclasses may override it.
     */
    @Override
    public String resolvePath(IVPath path) {
        return path.getPath();
    }

    public void setHashCache(IVFileHashCache hashCache) {
        mHashCache = Guard.againstNull(hashCache, "hashCache");
    }

    @Override
    public abstract String toUri(IVPath path);
}
