/*
 * Beam settings: an active version, an enabled flag, a polling interval, the platform, server
 * URLs, three download pool sizes, a pending update version, an APK upgrade version and a version
 * file URL. Several values have setters or clear methods, and commit comes from ISettingElement.
 */
package com.valsavio.android.settings;

import com.valsavio.android.beam.ClientVersion;

import java.util.List;

import javax.annotation.Nonnull;

public interface IBeamSettings extends ISettingElement {

    int getActiveVersion();

    void setActiveVersion(int beamVersion);

    boolean isEnabled();

    int getPollIntervalInMinutes();

    @Nonnull
    String getPlatform();

    @Nonnull
    List<String> getServerUrls();

    int getContentDownloadPoolSize();

    int getUpdateDownloadPoolSize();

    int getSystemDownloadPoolSize();

    void setEnabled();

    void setDisabled();

    int getAvailableUpdateVersion();

    void clearAvailableUpdateVersion();

    ClientVersion getAvailableApkUpgradeVersion();


    void setAvailableApkUpgradeVersion(@Nonnull ClientVersion version);

    void clearAvailableApkUpgradeVersion();

    String getVersionFileUrl();

}
