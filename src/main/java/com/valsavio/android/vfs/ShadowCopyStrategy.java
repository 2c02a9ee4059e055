/*
 * Copies files into a writable target store on a background executor, as one task per queued file.
 * Each task first asks whether the target already has the file. If it does, the task returns the
 * target's copy without writing anything. Otherwise it writes the file and returns the target
 * copy, or returns the original source file when no target store is set or the copy throws
 * IOException. Callers get a Future for each file, and dispose() shuts the executor down, so no
 * copies should be queued after that.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Nonnull;

import okio.ByteString;

import org.perf4j.slf4j.Slf4JStopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShadowCopyStrategy implements IDisposable {
    //region Constructor
    public ShadowCopyStrategy() {
        // A single-thread pool runs the copies one at a time, in the order they were submitted.
        setShadowCopyPool(Executors.newFixedThreadPool(1));
    }

    public ShadowCopyStrategy(@Nonnull IWritableVFileStore targetFileStore) {
        this();
        setTargetFileStore(targetFileStore);
    }
    //endregion

    //region IDisposable Implementation
    @Override
    public void dispose() {
        mShadowCopyPool.shutdown();
        mShadowCopyPool = null;
    }
    //endregion

    //region Public Methods
    public void overwriteExistingFilesWithDifferentChecksum() {
        // Switches the mode from the empty checksum to the source's checksum for both the
        // existence check and the write. The field is volatile so that tasks already queued but
        // not yet started see the change.
        mIgnoreTargetChecksum = false;
    }

    public Future<IVFile> queueShadowCopy(IVFile sourceFile) {
        return queueShadowCopy(sourceFile, sourceFile.getPath());
    }

    public Future<IVFile> queueShadowCopy(@Nonnull final IVFile sourceFile, @Nonnull final IVFilePath targetPath) {
        return mShadowCopyPool.submit(new Callable<IVFile>() {
            @Override
            public IVFile call() throws Exception {
                // The target store is read when the task runs. With no store set, the task hands
                // back the source unchanged.
                if (mTargetFileStore == null) {
                    return sourceFile;
                }

                // The flag is read once so that the existence check and the write that follows
                // both use the same mode.
                final boolean ignoreTargetChecksum = mIgnoreTargetChecksum;

                // The default mode passes ByteString.EMPTY. Once
                // overwriteExistingFilesWithDifferentChecksum has been called, it passes the
                // source's own checksum instead.
                final ByteString checksum =
                        ignoreTargetChecksum ?
                                ByteString.EMPTY  :
                                sourceFile.getChecksum();

                if (VFileStores.hasFile(mTargetFileStore, targetPath, checksum)) {
                    return mTargetFileStore.getFile(targetPath, checksum);
                }

                Slf4JStopWatch stopwatch = new Slf4JStopWatch("shadow copy", LOG, 10000);
                try {
                    final IVFile targetFile;
                    if (ignoreTargetChecksum) {
                        // In the default mode a missing file is written with overwrite set to
                        // true.
                        targetFile = mTargetFileStore.writeFile(sourceFile, targetPath, true);
                    } else {
                        // In checksum mode the boolean result of the write is not used, and the
                        // file returned is looked up afterwards by path and checksum.
                        mTargetFileStore.writeFileAndVerify(sourceFile, targetPath, checksum);
                        targetFile = mTargetFileStore.getFile(targetPath, checksum);
                    }

                    LOG.debug("Copied {} to {}", sourceFile, mTargetFileStore.resolvePath(targetPath));

                    return targetFile;
                } catch (IOException e) {
                    LOG.warn(String.format("Could not copy %s to %s", sourceFile, mTargetFileStore.resolvePath(targetPath)), e);

                    return sourceFile;
                } finally {
                    stopwatch.stop();
                }
            }
        });
    }

    public void setShadowCopyPool(ExecutorService executorService) {
        // Rejects null through Guard. Tasks queued after this call run on the new executor.
        mShadowCopyPool = Guard.againstNull(executorService, "executorService");
    }

    public void setTargetFileStore(@Nonnull IWritableVFileStore targetFileStore) {
        mTargetFileStore = Guard.againstNull(targetFileStore, "targetFileStore");
    }
    //endregion

    //region Constants
    private static final boolean DO_NOT_OVERWRITE = false;
    private static final boolean OVERWRITE = true;
    //endregion

    //region Variables
    private static final Logger
        LOG = LoggerFactory.getLogger(ShadowCopyStrategy.class);

    private ExecutorService
        mShadowCopyPool;

    private IWritableVFileStore
        mTargetFileStore = null;

    /**
     * Starts as true, which is the default empty-checksum mode.
     */
    private volatile boolean
        mIgnoreTargetChecksum = true;
    //endregion
}
