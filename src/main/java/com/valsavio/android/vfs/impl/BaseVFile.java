/*
 * Supplies the shared parts of a virtual file: its owning store and path, its URI and string
 * forms, reading through a buffered Okio source over the subclass's input stream, and a checksum
 * held in a lazy value. When the checksum loader runs, it first asks the store's file hash cache
 * for a hash under the path and last-modified time. On a miss it hashes the contents read through
 * read() and writes the result back under that key. Subclasses provide inputStream, exists,
 * lastModified and size.
 */
package com.valsavio.android.vfs.impl;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.LazyValue;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IVFileStore;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/** A base class providing file name, parent and checksum behaviour */
public abstract class BaseVFile implements IVFile {

    final IVFileStore mParentFileStore;
    private final IVFilePath mPath;
    private final LazyValue<ByteString> mChecksum;

    protected BaseVFile(IVFileStore parentFileStore, @Nonnull IVFilePath path) {
        mParentFileStore = Guard.againstNull(parentFileStore, "parentFileStore");
        mPath = Guard.againstNull(path, "path");

        final IVFilePath filePath = path;
        Callable<ByteString> checksumLoader = new Callable<ByteString>() {
            @Override
            public ByteString call() throws Exception {
                ByteString fileHash = null;
                // With the store's default NullFileHashCache this always misses, so the contents
                // are hashed again whenever the loader runs.
                fileHash = mParentFileStore.getFileHashCache().getFileHash(filePath, lastModified());

                if (fileHash == null) {
                    fileHash = calculateFileHash();
                    mParentFileStore.getFileHashCache().setFileHash(filePath, lastModified(), fileHash);
                }

                return fileHash;
            }
        };

        // Without a file hash cache the checksum is kept in memory, otherwise the store's cache is used
        if (!VFileStores.hasFileHashCache(mParentFileStore)) {
            mChecksum = LazyValue.create(checksumLoader);
        }
        else {
            mChecksum = LazyValue.createNoCache(checksumLoader);
        }
    }

    /**
     * The default hash reads the whole file through read(); a subclass can override this to supply
     * the hash another way.
     */
    protected ByteString calculateFileHash() throws IOException {
        return VFiles.calculateSha1Hash(read());
    }

    @Override
    public ByteString getChecksum() {
        // Any exception from the loader, such as an IOException while hashing, is swallowed and
        // EMPTY is returned, so BaseVFileStore.getFile given a non-empty expected checksum then
        // rejects the file.
        ByteString checksum = ByteString.EMPTY;

        try {
            checksum = mChecksum.get();
        }
        catch (Exception ignore) {
        }

        return checksum;
    }

    @Override
    public IVFileStore getParentFileStore() { return mParentFileStore; }

    @Override
    public IVFilePath getPath() { return mPath; }

    @Override
    public String toUri() {
        return mParentFileStore.toUri(mPath);
    }

    @Override
    public String toString() { return mPath.toString();}

    protected abstract InputStream inputStream() throws IOException;

    @Override
    public abstract boolean exists();

    public abstract long lastModified();

    @Override
    public abstract long size();

    /**
     * Each call opens a new stream from inputStream(); the source is not closed here, so the
     * caller must close it.
     */
    @Override
    public BufferedSource read() throws IOException { return Okio.buffer(Okio.source(inputStream())); }

    /**
     * Lets a subclass hand an already known checksum to the lazy value instead of hashing the
     * contents.
     */
    protected void setChecksum(@Nonnull ByteString checksum) {
        mChecksum.set(checksum);
    }
}
