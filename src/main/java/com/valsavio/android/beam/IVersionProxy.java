package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.model.BeamFileManifest;

import javax.annotation.Nonnull;

import rx.Observable;

/**
 * Provides access to a single version.
 */
public interface IVersionProxy extends IDisposable {
    /**
     * The version of the proxy.
     *
     * @return The version.
     */
    int getVersion();

    /**
     * Checks whether this version is available.
     *
     * @return True if the version is available.
     */
    boolean isAvailable();

    /**
     * Checks whether the system is ready. This checks whether the system has version, package,
     * and other files needed to execute a package.
     *
     * @param ct Cancellation token.
     */
    Task<Boolean> checkSystemReadyAsync(CancellationToken ct);

    /**
     * Gets the files by package name.
     *
     * @param packageName The package name.
     * @return The files.
     */
    @Nonnull
    BeamFileManifest getFilesByPackageName(@Nonnull String packageName, @Nonnull SearchCriteria searchCriteria);

    /**
     * Gets the files for a particular package type.
     *
     * @param packageType The type of package.
     * @return Collection of files.
     */
    @Nonnull
    BeamFileManifest getFilesByPackageType(@Nonnull PackageType packageType, @Nonnull SearchCriteria searchCriteria);

    /**
     * Checks whether the specified package is available.
     *
     * @param packageName The package name.
     * @return Whether the system has the specified package.
     */
    boolean hasPackage(@Nonnull String packageName);

    /**
     * Gets the status of a package.
     *
     * @param packageName The package name.
     * @return The status of the package.
     */
    PackageStatus getPackageStatus(@Nonnull String packageName);

    /**
     * Checks whether the system is ready.
     *
     * @return True if the system is ready.
     */
    boolean isSystemAvailable();

    /**
     * Observes whether the system is ready.
     *
     * @return True if the system has all of its files and is ready.
     */
    Observable<Boolean> observeIsSystemReady();

    /**
     * Refreshes this version proxy.
     */
    void refresh();

    /**
     * Gets a file manifest of files critical to the Beam system.
     *
     * @return Collection of files.
     */
    BeamFileManifest getSystemFiles();
}
