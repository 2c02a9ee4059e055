package com.valsavio.android.beam;

import com.valsavio.android.util.Comparables;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Utility methods related to the handling of APK upgrades.
 */
public final class ApkUpgrades {
    private ApkUpgrades() {
        // Prevent instantiation.
    }

    /**
     * Creates a new version object that represents a version of the APK.
     * @param currentAppVersion The current app version.
     * @param targetApkVersion The APK version to construct the target version for.
     */
    public static ClientVersion buildApkUpgradeVersion(
            @Nonnull ClientVersion currentAppVersion,
            int targetApkVersion) {
        // Keeps the first two parts of the current version and replaces the third. For example,
        // current 4.2.7 and target 9 give 4.2.9.
        return ClientVersion.create(currentAppVersion.getPart(0), currentAppVersion.getPart(1), targetApkVersion);
    }

    /**
     * Returns APK file name without build number
     * {@code brand}-{@code version}.apk
     * @param brand The brand identifier.
     * @param version The version number.
     */
    public static String getApkFileName(@Nonnull String brand, @Nonnull ClientVersion version) {
        // Version written with three parts, for example version 4.2.9 gives brand-4.2.9.apk.
        return String.format("%s-%s.apk", brand, version.toString(3));
    }

    /**
     * Returns an APK file name with build number
     * {@code brand}-{@code version}.{@code buildNumber}.apk
     * @param brand The brand identifier.
     * @param version The version number.
     * @param buildNumber The build number for the given APK version.
     */
    public static String getApkFileName(@Nonnull String brand, @Nonnull ClientVersion version, int buildNumber) {
        // Two version parts, then the build number, for example 4.2 and 57 give brand-4.2.57.apk.
        return String.format(Locale.ROOT, "%s-%s.%d.apk", brand, version.toString(2), buildNumber);
    }

    /**
     * Whether the target APK version is newer than the current app version.
     * @param currentAppVersion The current app version.
     * @param targetApkVersion The target APK version.
     * @return True if we should download a newer APK version; false if the current version does not require it.
     */
    public static boolean isApkUpgrade(@Nonnull ClientVersion currentAppVersion, ClientVersion targetApkVersion) {
        // A null target is never an upgrade. Otherwise it is one only when the current
        // getPartial(2) value is strictly below the target's.
        return (targetApkVersion != null)
                && !Comparables.isGreaterThanOrEqual(currentAppVersion.getPartial(2), targetApkVersion.getPartial(2));
    }
}
