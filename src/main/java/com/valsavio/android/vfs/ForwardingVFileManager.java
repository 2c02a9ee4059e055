/*
 * Base for IVFileManager wrappers. Synchronous and Task-based lookups, existence and space checks,
 * and listings all go to the manager from delegate(). A subclass overrides only the calls it
 * alters.
 */
package com.valsavio.android.vfs;

import bolts.Task;

import javax.annotation.Nonnull;

public abstract class ForwardingVFileManager implements IVFileManager {
    @Nonnull
    protected abstract IVFileManager delegate();

    @Override
    @Nonnull
    public IVFile getFile(@Nonnull IVFilePath filePath) {
        return delegate().getFile(filePath);
    }

    @Override
    @Nonnull
    public Task<IVFile> getFileAsync(@Nonnull IVFilePath filePath) {
        return delegate().getFileAsync(filePath);
    }

    @Override
    public boolean hasFile(@Nonnull IVFilePath filePath) {
        return delegate().hasFile(filePath);
    }

    @Override
    public boolean hasSufficientSpaceAvailable(long fileSize) {
        return delegate().hasSufficientSpaceAvailable(fileSize);
    }

    @Override
    @Nonnull
    public Iterable<IVFile> listFiles(@Nonnull IVDirectoryPath directoryPath) {
        return delegate().listFiles(directoryPath);
    }
}
