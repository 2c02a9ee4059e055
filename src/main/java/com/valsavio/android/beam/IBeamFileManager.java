/*
 * Extends the virtual file manager with Beam manifests, whose content and system parts can be
 * replaced or reset, and with fetching paths asynchronously at a download priority.
 */
package com.valsavio.android.beam;

import bolts.Task;

import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;

import java.util.Collection;

import javax.annotation.Nonnull;

public interface IBeamFileManager extends IVFileManager {
    @Nonnull
    Task<Collection<IVFile>> getFilesAsync(@Nonnull Collection<IVFilePath> filePaths, @Nonnull final DownloadPriority priority);

    /**
     * GameDownloadProxy calls this in its constructor, before it supplies a game manifest.
     */
    void resetContentFileManifest();

    void updateContentFileManifest(@Nonnull BeamFileManifest manifest);

    void updateSystemFileManifest(@Nonnull BeamFileManifest manifest);
}
