/*
 * Static helpers that check a manifest's optional or required files through any IBeamFileResolver.
 * Each one delegates to getMissingFiles, and the has* checks reduce that result to whether its
 * size is zero. The full list of misses is therefore built even when a single miss would decide
 * the answer.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFileCollection;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.beam.model.IBeamFileCollection;

import javax.annotation.Nonnull;

public final class BeamFileResolvers {

    /**
     * Utility class
     */
    protected BeamFileResolvers() {
    }

    @Nonnull
    public static BeamFileCollection getMissingOptionalFiles(IBeamFileResolver resolver,
                                                             @Nonnull BeamFileManifest manifest) {
        return resolver.getMissingFiles(manifest.optionalFiles());
    }


    @Nonnull
    public static IBeamFileCollection getMissingRequiredFiles(IBeamFileResolver resolver,
                                                              @Nonnull BeamFileManifest manifest) {
        return resolver.getMissingFiles(manifest.requiredFiles());
    }


    /**
     * Unlike IBeamFileResolver.missingAny, this collects every missing file before testing the
     * count.
     */
    public static boolean hasAllFiles(IBeamFileResolver resolver,
                                      @Nonnull IBeamFileCollection files) {

        return resolver.getMissingFiles(files).size() == 0;
    }

    /**
     * Only the manifest's required files are checked, so missing optional files do not change the
     * result.
     */
    public static boolean hasAllRequiredFiles(IBeamFileResolver resolver,
                                              @Nonnull BeamFileManifest manifest) {
        return getMissingRequiredFiles(resolver, manifest).size() == 0;
    }

}
