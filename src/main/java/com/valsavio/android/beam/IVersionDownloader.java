package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.model.IBeamFileCollection;
import com.valsavio.android.beam.schema.VersionFile;

import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * Downloads versions.
 */
public interface IVersionDownloader extends IDisposable {
    /**
     * Downloads the master index for the specified version.
     *
     * @param version The version of interest.
     */
    Task<Void> downloadMasterIndexAsync(int version, CancellationToken ct);

    /**
     * Downloads a versions file.
     *
     * @return A task that may be used to asynchronously access the version file.
     */
    Task<VersionFile> downloadVersionFileAsync(CancellationToken ct);

    /**
     * Gets the packages for the specified version.
     *
     * @param version The specific version.
     * @return Task that includes a collection of package statuses.
     */
    Task<Collection<PackageStatus>> getPackagesForVersionAsync(int version, CancellationToken ct);

    /**
     * Downloads package indexing information.
     * <p/>
     * This does not download the files associated with that package.
     */
    Task<Void> downloadPackageIndexAsync(@Nonnull PackageStatus packageStatus, CancellationToken ct);

    /**
     * Downloads metadata of interest. This may include the Master Index, Versions, and
     * Package indexes.
     *
     * @param version The version of interest.
     */
    Task<Void> downloadMetadataAsync(int version, CancellationToken ct);

    /**
     * Downloads metadata of interest. This may include the Master Index, Versions, and
     * Package indexes.
     *
     * @param packages The packages for which to fetch metadata.
     */
    Task<Void> downloadMetadataAsync(@Nonnull Collection<PackageStatus> packages, CancellationToken ct);

    /**
     * Downloads a particular set of files with the given priority.
     *
     * @param fileCollection The collection of files to download.
     * @param priority       The priority of these files.
     */
    Task<Void> downloadFilesAsync(IBeamFileCollection fileCollection, DownloadPriority priority, CancellationToken ct);
}
