/*
 * Immutable record of one master index entry: a package's version, id, name and type. Each value
 * passes through a Guard call in the main constructor, and the returned value is what gets stored.
 */
package com.valsavio.android.beam.db;

import com.valsavio.android.beam.PackageType;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class MasterIndexModel {

    private final int mVersion;
    private final PackageType mPackageType;
    private final int mPackageId;
    private final String mPackageName;

    public MasterIndexModel(
            int version,
            int packageId,
            @Nonnull String packageName,
            @Nonnull PackageType packageType) {

        mVersion = Guard.againstNegativeOrZero(version, "version");
        mPackageId = Guard.againstNegativeOrZero(packageId, "packageId");
        mPackageName = Guard.againstNullOrEmpty(packageName, "packageName");
        mPackageType = Guard.againstNull(packageType, "packageType");
    }

    /**
     * Sets the type to CONTENT and takes its arguments in a different order, name, id and version,
     * from the main constructor's version, id, name and type. new MasterIndexModel("maps", 4, 2)
     * therefore gives packageId 4 and version 2.
     */
    public MasterIndexModel(@Nonnull String packageName, int packageId, int version) {
        this(version, packageId, packageName, PackageType.CONTENT);
    }

    public int getPackageId() {
        return mPackageId;
    }

    @Nonnull
    public String getPackageName() {
        return mPackageName;
    }

    @Nonnull
    public PackageType getPackageType() {
        return mPackageType;
    }

    public int getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        // Version and id print as decimals; name and type print through their own toString.
        return String.format("MasterIndexModel{version=%d, packageId=%d, name=%s, type=%s}",
                mVersion, mPackageId, mPackageName, mPackageType);
    }
}
