/*
 * Decides which beam files are absent from a target file store by looking each one up by path and
 * hash. The injected constructor takes the Unreal game store from the Android store factory, while
 * the package constructor accepts any store directly. getMissingFiles collects every unresolved
 * file in input order under a stopwatch, while missingAny stops at the first unresolved file.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.beam.model.BeamFileCollection;
import com.valsavio.android.beam.model.IBeamFileCollection;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileStore;
import com.valsavio.android.vfs.VFiles;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.perf4j.slf4j.Slf4JStopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UE4FileResolver implements IBeamFileResolver {

    private static final Logger LOG = LoggerFactory.getLogger(UE4FileResolver.class);
    private IVFileStore mTargetFileStore;

    @Inject
    public UE4FileResolver(IAndroidVFileStoreFactory fileStoreFactory) {
        // Delegating here means the null guard in the other constructor also covers the store
        // returned by the factory.
        this(fileStoreFactory.getUnrealGameFileStore());
    }

    UE4FileResolver(IVFileStore targetFileStore) {
        Guard.againstNull(targetFileStore, "targetFileStore");
        mTargetFileStore = targetFileStore;
    }

    private boolean tryResolve(@Nonnull BeamFile beamFile) {
        boolean resolved = false;
        // A file counts as resolved only when the lookup by both path and hash yields something
        // that VFiles.hasFile accepts.
        IVFile file = mTargetFileStore.getFile(beamFile.getPath(), beamFile.getHash());
        if (VFiles.hasFile(file)) {
            resolved = true;
        }

        return resolved;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public BeamFileCollection getMissingFiles(IBeamFileCollection localFiles) {
        // The finally block stops the watch on every exit path, including both early EMPTY
        // returns.
        Slf4JStopWatch watch = new Slf4JStopWatch("Resolve Files", LOG, 10000);
        try {
            if (localFiles.size() == 0) {
                return BeamFileCollection.EMPTY;
            }

            // Presized to the input, because at most every file can be missing; input order is
            // kept.
            ArrayList<BeamFile> list = new ArrayList<>(localFiles.size());
            for (BeamFile beamFile : localFiles) {
                if (!tryResolve(beamFile)) {
                    list.add(beamFile);
                }
            }

            if (list.isEmpty()) {
                // Both an empty input and a fully resolved input return the shared EMPTY
                // collection rather than a new one.
                return BeamFileCollection.EMPTY;
            }

            return BeamFileCollection.of(list);
        }
        finally{
            watch.stop();
        }
    }

    @Override
    public boolean missingAny(IBeamFileCollection localFiles) {
        boolean missing = false;

        if(localFiles.size() != 0) {
            for (BeamFile beamFile : localFiles) {
                if (!tryResolve(beamFile)) {
                    missing = true;
                    break;
                }
            }
        }

        return missing;
    }
}
