/*
 * Keeps launch and install history in a preference store and reports it as metrics when the
 * service initializes. doInitialize reads the installed version from the core settings, records
 * the first and latest installed versions, increments a per-version and a total launch counter,
 * and commits each change at once. The three query methods only read fields those steps set.
 * Before doInitialize runs, they all return false, because the counters start at -1 and the
 * upgrade flag at false.
 */
package com.valsavio.android.info;

import com.valsavio.android.StartableService;
import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.Preferences;
import com.valsavio.android.util.Guard;

import javax.inject.Inject;

public class CasinoInformation extends StartableService implements ICasinoInformation {
    public static final String KEY_TOTAL_LAUNCHES = "CasinoData.totalLaunches";
    public static final String KEY_LAST_INSTALLED_VERSION = "CasinoData.lastInstalledVersion";
    public static final String KEY_FIRST_INSTALLED_VERSION = "CasinoData.firstInstalledVersion";
    public static final String KEY_INFORMATION_SECTION = "CasinoData.";
    public static final String KEY_INFORMATION_LAUNCHES_SECTION = "CasinoData.Launches.";

    private int mTotalLaunches = -1;
    private int mCurrentVersionLaunches = -1;
    private boolean mIsUpgrade = false;

    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();
    private final Preferences mPreferences;
    private ICoreSettings mCoreSettings;

    @Inject
    public CasinoInformation(ICoreSettings coreSettings, IPreferenceStore preferenceStore) {
        mCoreSettings = Guard.againstNull(coreSettings, "coreSettings");
        mPreferences = Preferences.wrap(preferenceStore);
    }

    /**
     * Uses only the first two version parts, so version 3.7.2 gives ".3.7" and its launch metric
     * is "launch.3.7".
     */
    private static String buildVersionSubKey(ClientVersion version) {
        return String.format(".%d.%d", version.getPart(0), version.getPart(1));
    }

    private void setCurrentInstalledVersion(ClientVersion currentVersion) {
        ClientVersion lastInstalledVersion =
                ClientVersion.parse(mPreferences.getString(KEY_LAST_INSTALLED_VERSION, ""));
        // Any change of the stored version sets the flag, a move to a lower version included, as
        // does a stored value that parses to ZERO. The current version is saved either way.
        if (lastInstalledVersion == ClientVersion.ZERO
            || !lastInstalledVersion.equals(currentVersion)) {
            mIsUpgrade = true;
        }
        mPreferences.edit().setObject(KEY_LAST_INSTALLED_VERSION, currentVersion).commit();
    }

    private void setFirstInstalledVersion(ClientVersion currentVersion) {
        ClientVersion firstInstalledVersion =
                ClientVersion.parse(mPreferences.getString(KEY_FIRST_INSTALLED_VERSION, ""));
        // Written only when nothing usable is stored, so later upgrades leave the original version
        // in place.
        if (firstInstalledVersion == ClientVersion.ZERO){
            mPreferences.edit().setObject(KEY_FIRST_INSTALLED_VERSION, currentVersion).commit();
        }
    }

    private void setTotalLaunches() {
        mTotalLaunches = mPreferences.getInt(KEY_TOTAL_LAUNCHES, 0);
        ++mTotalLaunches;
        mPreferences.edit().setInt(KEY_TOTAL_LAUNCHES, mTotalLaunches).commit();
    }

    private void setVersionLaunches(ClientVersion currentVersion) {
        // Keyed by the version's string form after the section prefix. An absent key reads as 0,
        // so the first launch of a version stores 1.
        String key = KEY_INFORMATION_LAUNCHES_SECTION + currentVersion;
        mCurrentVersionLaunches = mPreferences.getInt(key, 0);
        ++mCurrentVersionLaunches;
        mPreferences.edit().setInt(key, mCurrentVersionLaunches).commit();
    }

    @Override
    public void doInitialize() {
        ClientVersion installedVersion = mCoreSettings.getInstalledAppVersion();
        setFirstInstalledVersion(installedVersion);
        setCurrentInstalledVersion(installedVersion);
        setVersionLaunches(installedVersion);
        setTotalLaunches();

        // On a fresh install both checks are true, since no last version was stored, but the
        // else-if counts only install.first. An upgrade is counted only when this is not the very
        // first launch.
        if (isFirstLaunch()) {
            METRICS.count("install.first" + buildVersionSubKey(installedVersion));
        } else if (isCasinoUpgrade()) {
            METRICS.count("install.upgrade" + buildVersionSubKey(installedVersion));
        }

        METRICS.count("launch" + buildVersionSubKey(installedVersion));
        METRICS.count("launch.total");
    }

    @Override
    public boolean isCasinoUpgrade() {
        return mIsUpgrade;
    }

    @Override
    public boolean isFirstLaunch() {
        return mTotalLaunches == 1;
    }

    @Override
    public boolean isFirstLaunchAfterInstall() {
        return mCurrentVersionLaunches == 1;
    }
}
