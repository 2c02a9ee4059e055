package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFileCollection;
import com.valsavio.android.beam.model.IBeamFileCollection;

import javax.annotation.Nonnull;

/**
 * Resolves which files of a manifest are missing.
 */
public interface IBeamFileResolver {

    /**
     * Whether files in the manifest are missing.
     *
     * @param manifest Manifest of files to resolve.
     * @return True if any files of the manifest are missing.
     */
    boolean missingAny(@Nonnull IBeamFileCollection manifest);

    /**
     * Gets the files of the manifest that are missing.
     *
     * @param manifest Manifest of files to resolve.
     * @return A collection of the missing files in the manifest.
     */
    @Nonnull
    BeamFileCollection getMissingFiles(@Nonnull IBeamFileCollection manifest);
}
