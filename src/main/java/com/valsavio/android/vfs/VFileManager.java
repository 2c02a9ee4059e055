/*
 * Merges the registered file stores into a single view. Lookups scan stores in registration order
 * and take the first hit, listings gather results from every store, and space checks go to the
 * first writable store registered. The store list is copy-on-write, so iteration tolerates
 * concurrent register calls.
 */
package com.valsavio.android.vfs;

import bolts.Task;

import com.valsavio.android.util.Guard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nonnull;

public class VFileManager implements IVFileManager {
    public static final String INTERNAL = "Internal";
    /**
     * Registration order matters: an earlier store shadows later ones for the same path.
     */
    private final List<IVFileStore> mFileStores = new CopyOnWriteArrayList<>();
    private IWritableVFileStore mFirstWritableFileStore = null;

    @Nonnull
    @Override public IVFile getFile(@Nonnull IVFilePath filePath) {
        Guard.againstNull(filePath, "filePath");
        IVFile file;
        for (IVFileStore fileStore : mFileStores) {
            file = fileStore.getFile(filePath, null);
            // Stores that return null or a MissingFile are skipped, and the scan moves on to the
            // next store.
            if (VFiles.hasFile(file)) {
                return file;
            }
        }

        // We didn't find anything
        file = MissingFile.create(filePath);
        return file;
    }

    @Nonnull
    @Override public Task<IVFile> getFileAsync(@Nonnull IVFilePath filePath) {
        IVFile file = getFile(filePath);
        // Unlike getFile, the async form turns a missing result into an already-completed task
        // whose result is null.
        return VFiles.isNullOrMissing(file)
                ? Task.forResult((IVFile)null)
                : Task.forResult(file);
    }

    @Override
    public boolean hasFile(@Nonnull IVFilePath filePath) {
        Guard.againstNull(filePath, "filePath");
        for (IVFileStore fileStore : mFileStores) {
            if (fileStore.hasFile(filePath)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasSufficientSpaceAvailable(long size) {
        // Returns false when no writable store has been registered.
        return mFirstWritableFileStore != null &&
                mFirstWritableFileStore.hasSufficientSpaceAvailable(size);
    }

    @Nonnull
    @Override public Iterable<IVFile> listFiles(@Nonnull IVDirectoryPath directoryPath) {
        Guard.againstNull(directoryPath, "directoryPath");
        UniquePathVFileSet files = new UniquePathVFileSet();
        for (IVFileStore fileStore : mFileStores) {
            files.addAll(fileStore.listFiles(directoryPath));
        }
        return files;
    }

    public void register(@Nonnull IVFileStore fileStore) {
        Guard.againstNull(fileStore, "fileStore");
        mFileStores.add(fileStore);

        // Only the first writable store is remembered, so later writable stores are never
        // consulted by hasSufficientSpaceAvailable.
        if (mFirstWritableFileStore == null && fileStore instanceof IWritableVFileStore) {
            mFirstWritableFileStore = (IWritableVFileStore)fileStore;
        }
    }
}
