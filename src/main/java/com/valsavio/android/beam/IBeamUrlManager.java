package com.valsavio.android.beam;

import com.valsavio.android.settings.IBeamSettings;

import okio.ByteString;

/**
 * Builds download URLs and records results per URL. markFailure and markSuccess apply to whichever
 * URL is current when called.
 */
public interface IBeamUrlManager {

    /**
     * Gets the brand.
     *
     * @return The brand.
     */
    String getBrand();

    /**
     * Gets the URL to the master index.
     *
     * @param version The version of the file.
     * @return The URL to the master index.
     */
    String getMasterIndexUrl(int version);

    /**
     * Gets the URL to the raw file.
     *
     * @param fileHash The hash of the file.
     * @return The URL to the raw file.
     */
    String getRawFileUrl(ByteString fileHash);

    /**
     * Gets the URL to the APK.
     *
     * @param version The version of the APK.
     * @return The URL to the APK.
     */
    String getApkUrl(ClientVersion version);

    /**
     * Gets the URL to the version file.
     */
    String getVersionFileUrl();

    /**
     * Marks a failure for the current URL.
     */
    void markFailure();

    /**
     * Marks a success for the current URL.
     */
    void markSuccess();

    /**
     * Updates the Beam settings.
     *
     * @param beamSettings The Beam settings.
     */
    void updateBeamSettings(IBeamSettings beamSettings);
}
