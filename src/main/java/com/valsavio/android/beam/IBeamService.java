package com.valsavio.android.beam;

import com.valsavio.android.IStartable;
import com.valsavio.android.settings.IBeamSettings;

import rx.Observable;

/**
 * Entry point to Beam. It is started through IStartable and hands out version proxies, settings
 * and client upgrade notifications.
 */
public interface IBeamService extends IStartable {
    IBeamSettings getBeamSettings();

    ClientVersion getActiveAppVersion();

    int getActiveVersion();

    /**
     * The proxy for the version returned by getActiveVersion. createVersionProxy gives proxies for
     * other versions.
     */
    IVersionProxy getActiveVersionProxy();

    boolean isEnabled();

    /**
     * Creates a version proxy for the specified version. This proxy provides access to the package
     * and module meta data for that particular version.
     *
     * @param version The version of interest.
     * @return The version proxy.
     */
    IVersionProxy createVersionProxy(int version);

    /**
     * An update is available to the specified version, which can be used to retrieve game packages.
     *
     * @param version The version.
     */
    void setUpdateAvailable(int version);

    /**
     * An upgrade is available to the specified client.
     *
     * @param clientVersion ClientVersion.
     */
    void setUpgradeAvailable(ClientVersion clientVersion);

    /**
     * Subscribe to receive notification. The value of the notification is the latest available
     * version of the client software.
     *
     * @return An Observable where the value is the latest available version of the client software.
     */
    Observable<ClientVersion> upgradeAvailable();
}
