/*
 * A BeamFileStore variant whose hook for beam files found outside the store hands each file to a
 * ShadowCopyStrategy built on the same writable store. Copying is queued with the target location
 * rather than performed inside the hook.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.ShadowCopyStrategy;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Beam file store that queues a shadow copy into the store of any beam file found outside it.
 */
public class ShadowCopyBeamFileStore extends BeamFileStore {
    private final ShadowCopyStrategy mShadowCopyStrategy;

    @Inject
    public ShadowCopyBeamFileStore(@Named("external") IWritableVFileStore fileStore, @Named("Internal") IVFileManager fileManager) {
        super(fileStore, fileManager);

        mShadowCopyStrategy = new ShadowCopyStrategy(fileStore);
    }

    @Override
    protected void onFoundBeamFileOutsideStore(IVFile resolvedFile, IVFilePath targetLocation) {
        mShadowCopyStrategy.queueShadowCopy(resolvedFile, targetLocation);
    }
}
