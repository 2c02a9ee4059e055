package com.valsavio.android.beam;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Outcome of a version check: Apk upgrade, data update, or neither. The beam version is kept as
 * the third part of mClientVersion, not as a separate field.
 */
public class UpdateInfo {
    /**
     * Neither flag is set, so isSame() is true. getBeamVersion() returns 0.
     */
    public static final UpdateInfo NONE = new UpdateInfo(ClientVersion.ZERO, 0);

    private boolean mIsUpdate = false;
    private boolean mIsApkUpgrade = false;
    private ClientVersion mClientVersion;

    private UpdateInfo(ClientVersion clientVersion, int beamVersion) {
        // Replace the third part of the client version with the Beam version.
        mClientVersion = ClientVersion.create(clientVersion.getPart(0), clientVersion.getPart(1), beamVersion);
    }

    /**
     * Creates a new version info representing an Apk upgrade has been found.
     *
     * @param clientVersion The version of the Apk to upgrade to.
     * @param beamVersion   The version of the Beam data to upgrade to.
     * @return The version info representing an Apk upgrade.
     */
    public static UpdateInfo apkUpgrade(@Nonnull ClientVersion clientVersion, int beamVersion) {
        UpdateInfo info = new UpdateInfo(clientVersion, beamVersion);
        // Only the Apk flag is set; isUpdate() stays false.
        info.mIsApkUpgrade = true;

        return info;
    }

    /**
     * Creates a new version info representing neither an update nor an Apk upgrade.
     *
     * @param clientVersion The version of the client.
     * @param beamVersion   The version of the Beam data.
     * @return The version info representing no change.
     */
    public static UpdateInfo same(@Nonnull ClientVersion clientVersion, int beamVersion) {
        UpdateInfo versionInfo = new UpdateInfo(clientVersion, beamVersion);
        return versionInfo;
    }

    /**
     * Creates a new version info representing an upgrade or downgrade of Beam data has been found.
     *
     * @param clientVersion The version of the client to upgrade/downgrade to.
     * @param beamVersion   The version of the Beam data to upgrade/downgrade to.
     * @return The version info representing a data change.
     */
    public static UpdateInfo update(@Nonnull ClientVersion clientVersion, int beamVersion) {
        UpdateInfo versionInfo = new UpdateInfo(clientVersion, beamVersion);
        // Only the update flag is set; isApkUpgrade() stays false.
        versionInfo.mIsUpdate = true;

        return versionInfo;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal = true;
        } else if (o == null || getClass() != o.getClass()) {
            equal = false;
        } else {
            UpdateInfo that = (UpdateInfo) o;

            // Compares the merged client version, so the beam version counts, along with both
            // flags.
            if (mClientVersion.equals(that.mClientVersion) && mIsUpdate == that.mIsUpdate) {
                equal = mIsApkUpgrade == that.mIsApkUpgrade;
            } else {
                equal = false;
            }
        }

        return equal;
    }

    public int getBeamVersion(){
        return mClientVersion.getPart(2);
    }

    /**
     * Returns the version information for the client.
     *
     * @return The client version.
     */
    public ClientVersion getClientVersion() {
        return mClientVersion;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances hash equally.
        int result = mClientVersion.hashCode();
        result = 31 * result + (mIsUpdate ? 1 : 0);
        result = 31 * result + (mIsApkUpgrade ? 1 : 0);
        return result;
    }

    /**
     * Whether this represents an Apk upgrade.
     *
     * @return Whether this represents an Apk upgrade.
     */
    public boolean isApkUpgrade() {
        return mIsApkUpgrade;
    }

    /**
     * Whether this represents neither an update nor an Apk upgrade.
     *
     * @return Whether this represents neither an update nor an Apk upgrade.
     */
    public boolean isSame() {
        return !mIsUpdate && !mIsApkUpgrade;
    }

    /**
     * Whether this represents an upgrade/downgrade of the data blob since this client version.
     *
     * @return Whether this represents an upgrade of the data blob since this client version.
     */
    public boolean isUpdate() {
        return mIsUpdate;
    }

    @Override
    public String toString() {
        String type;
        if (mIsApkUpgrade) {
            type = "apkUpgrade";
        } else if (mIsUpdate) {
            type = "update";
        } else {
            type = "same";
        }
        // Locale.ROOT keeps the formatted number independent of the device locale.
        return String.format(Locale.ROOT, "VersionInfo{%s, clientVersion=%s, beamVersion=%d}", type, mClientVersion, mClientVersion.getPart(2));
    }
}
