/*
 * Reports which files of a collection the injected store cannot supply. A file counts as present
 * only when IBeamFileStore.getBeamFile returns non-null for it, so every rule about where a file
 * may be found lives in the store. getMissingFiles scans the whole collection under a perf4j
 * stopwatch and returns the misses as a new collection, or the shared EMPTY instance when the
 * input is empty or nothing is missing. missingAny uses the same per-file lookup but stops at the
 * first miss.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.beam.model.BeamFileCollection;
import com.valsavio.android.beam.model.IBeamFileCollection;
import com.valsavio.android.util.Guard;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.perf4j.slf4j.Slf4JStopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeamFileResolver implements IBeamFileResolver {

    private static final Logger LOG = LoggerFactory.getLogger(BeamFileResolver.class);

    private final IBeamFileStore mBeamFileStore;


    @Inject
    public BeamFileResolver(IBeamFileStore beamFileStore) {
        // The store is checked through Guard.againstNull and then used by every lookup.
        mBeamFileStore = Guard.againstNull(beamFileStore, "beamFileStore");
    }

    @Nonnull
    @Override
    public BeamFileCollection getMissingFiles(IBeamFileCollection files) {

        BeamFileCollection missing;

        // Empty input returns the shared EMPTY instance at once, without starting the stopwatch.
        if (files.size() == 0) {

            missing = BeamFileCollection.EMPTY;

        } else {

            Slf4JStopWatch watch = new Slf4JStopWatch("Resolve Files", LOG, 10000);

            try {
                missing = resolveMissingFiles(files);
            } finally {
                // Stopping in finally means the timing is still recorded when a store lookup
                // throws.
                watch.stop();
            }
        }


        return missing;
    }


    @Override
    public boolean missingAny(IBeamFileCollection files) {

        if (files.size() == 0) {
            return false;
        }


        // Example: for files A, B and C where B is missing, the loop looks up A and B, returns
        // true, and never queries C.
        for (BeamFile file : files) {

            // if we cant find the file, we are missing something
            if (!tryResolve(file)) {
                return true;
            }
        }

        // all files are present
        return false;
    }

    private boolean tryResolve(BeamFile file) {

        // resolved if the store can find the file
        return mBeamFileStore.getBeamFile(file) != null;
    }





    /**
     * Package-private and untimed. The list is sized for the worst case, in which every file is
     * missing.
     */
    BeamFileCollection resolveMissingFiles(IBeamFileCollection files) {

        final ArrayList<BeamFile> missing = new ArrayList<>(files.size());

        for (BeamFile file : files) {


            // if we cant find the file, we are missing something
            if (!tryResolve(file)) {
                missing.add(file);
            }
        }

        // When every file resolved, this returns the shared EMPTY instance instead of wrapping an
        // empty list.
        return (missing.size() > 0) ? BeamFileCollection.of(missing) : BeamFileCollection.EMPTY;
    }
}
