/*
 * A file handle that forwards reads to whichever IVFile it currently holds, swapping that delegate
 * as the file is written or deleted. The delegate starts as either an existing file or a
 * MissingFile placeholder for a path. write() makes the stored file the delegate, while delete()
 * and close() remove it from the store and revert to a placeholder. Because close() deletes,
 * try-with-resources disposes of the file.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.ForwardingVFile;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.MissingFile;

import java.io.Closeable;
import java.io.IOException;

import javax.annotation.Nonnull;

import okio.Source;

public class TempFile extends ForwardingVFile implements Closeable {

    private IVFile mFile;
    private IWritableVFileStore mFileStore;
    private IVFilePath mFilePath;

    TempFile(@Nonnull IVFile file) {
        mFile = file;
        mFilePath = file.getPath();
        // The cast requires the file's parent store to be writable; any other store raises
        // ClassCastException here.
        mFileStore = (IWritableVFileStore) file.getParentFileStore();
    }

    public TempFile(@Nonnull IWritableVFileStore fileStore, IVFilePath path) {
        mFileStore = fileStore;
        mFilePath = path;
        // Starts as a MissingFile placeholder for the path until write() stores data there.
        mFile = MissingFile.create(mFilePath);
    }

    @Override
    public void close() throws IOException {
        delete();
    }

    @Override
    @Nonnull
    protected IVFile delegate() {
        return mFile;
    }

    public boolean delete() throws IOException {
        boolean deleted = false;
        // The store is touched only when the current delegate reports that it exists. The delegate
        // is reset only after a successful delete, so a failed delete leaves the handle pointing
        // at the file.
        if (exists()) {
            deleted = mFileStore.deleteFile(mFilePath);
            if (deleted) {
                mFile = MissingFile.create(mFilePath);
            }
        }
        return deleted;
    }

    public boolean write(Source source) throws IOException {
        boolean written = true;
        try {
            // The returned file becomes the delegate, so later reads and exists() go to the
            // written data.
            mFile = mFileStore.writeFile(source, mFilePath, true);
        }
        catch (Throwable throwable) {
            delete();
            written = false;
        }
        return written;
    }
}
