/*
 * Wraps another file store and queues a background copy of each file it hands out into a writable
 * target store, using its own ShadowCopyStrategy. Files are fetched and listed from the base store
 * and returned at once, without waiting on the copy's Future. Until a target store is set, the
 * queued tasks return the source file and copy nothing. dispose() shuts down the strategy's
 * executor.
 */
package com.valsavio.android.vfs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.annotation.Nonnull;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShadowCopyVFileStore extends ForwardingVFileStore {
    private static final Logger LOG = LoggerFactory.getLogger(ShadowCopyVFileStore.class);

    //region Constructors
    public ShadowCopyVFileStore(IVFileStore baseFileStore) {
        // Leaves the target store unset, so copies do nothing until setTargetFileStore is called.
        super(baseFileStore);
    }

    public ShadowCopyVFileStore(@Nonnull IVFileStore baseFileStore, @Nonnull IWritableVFileStore targetFileStore) {
        this(baseFileStore);

        setTargetFileStore(targetFileStore);
    }
    //endregion

    //region IDisposable Implementation
    @Override
    public void dispose() {
        mShadowCopyStrategy.dispose();
    }
    //endregion

    //region Protected Methods
    protected Future<IVFile> enqueueShadowCopy(IVFile sourceFile) {
        // The copy keeps the same path in the target store as the file has in the base store.
        return mShadowCopyStrategy.queueShadowCopy(sourceFile, sourceFile.getPath());
    }

    //region VFileStore Implementation
    @Override
    public IVFile getFile(@Nonnull IVFilePath filePath, ByteString checksum) {
        IVFile file = super.getFile(filePath, checksum);
        // Only files that VFiles.hasFile accepts are queued. The file is returned either way.
        if (VFiles.hasFile(file)) {
            enqueueShadowCopy(file);
        }
        return file;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    @Nonnull
    public Iterable<IVFile> listFiles(@Nonnull IVDirectoryPath directoryPath) {
        Iterable<IVFile> result = super.listFiles(directoryPath);
        // The result is iterated here and again by the caller, so the base store's Iterable must
        // support iterating more than once.
        for (IVFile file : result) {
            enqueueShadowCopy(file);
        }
        return result;
    }
    //endregion
    //endregion

    //region Public Methods
    public void overwriteExistingFilesWithDifferentChecksum() {
        mShadowCopyStrategy.overwriteExistingFilesWithDifferentChecksum();
    }

    /**
     * Package-private, so code in the same package can supply its own executor.
     */
    void setShadowCopyPool(ExecutorService executorService) {
        mShadowCopyStrategy.setShadowCopyPool(executorService);
    }

    public void setTargetFileStore(@Nonnull IWritableVFileStore targetFileStore) {
        mShadowCopyStrategy.setTargetFileStore(targetFileStore);
    }
    //endregion

    //region Variables
    private final ShadowCopyStrategy
            mShadowCopyStrategy = new ShadowCopyStrategy();
    //endregion
}
