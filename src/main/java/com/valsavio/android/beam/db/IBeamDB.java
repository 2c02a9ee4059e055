/*
 * Defines the database service, which is also IStartable. Each query is scoped by an int cbs
 * argument. Readers cover availability and presence checks, package status, unprocessed packages
 * grouped by PackageType, and file manifests filtered by SearchCriteria. Writers take a master
 * index and per-package indexes.
 */
package com.valsavio.android.beam.db;

import com.valsavio.android.IStartable;
import com.valsavio.android.beam.PackageStatus;
import com.valsavio.android.beam.PackageType;
import com.valsavio.android.beam.SearchCriteria;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.beam.schema.MasterIndex;
import com.valsavio.android.beam.schema.PackageIndex;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Nonnull;

import okio.ByteString;

public interface IBeamDB
        extends IStartable {

    boolean isAvailable(int cbs);

    boolean isAvailable(int cbs, @Nonnull String version);

    boolean isPresent(int cbs);

    boolean isSystemAvailable(int cbs);

    @Nonnull
    Collection<PackageStatus> getPackageStatus(int cbs);

    @Nonnull
    BeamFileManifest getSystemFiles(int cbs, @Nonnull SearchCriteria criteria);

    @Nonnull
    Map<PackageType, Collection<PackageInfoModel>> getUnprocessedPackages(int cbs);

    BeamFileManifest getPackageByName(int cbs, @Nonnull String packageName, @Nonnull SearchCriteria criteria);

    BeamFileManifest getPackageByType(int cbs, @Nonnull PackageType packageType, @Nonnull SearchCriteria criteria);

    void insertMasterIndex(@Nonnull MasterIndex index);

    /**
     * The package id, digest bytes and index are all supplied by the caller; this method does not
     * look up the id.
     */
    void insertPackageIndex(int packageId, @Nonnull ByteString digestMsg, @Nonnull PackageIndex index);
}
