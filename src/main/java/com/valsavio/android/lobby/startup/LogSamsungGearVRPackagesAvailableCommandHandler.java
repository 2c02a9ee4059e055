/*
 * At startup, checks whether either of two Samsung VR packages is installed. On the first match it
 * stores the samsungGearVR preference as true and sends one DEVICE_INFO analytics event. Once that
 * flag is stored, later runs return before scanning packages. If no package matches, nothing is
 * written, so the scan repeats on every run.
 */
package com.valsavio.android.lobby.startup;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.Preferences;
import com.valsavio.android.startup.IStartupCommand;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import java.util.List;

import javax.inject.Inject;

public class LogSamsungGearVRPackagesAvailableCommandHandler implements IStartupCommand {

    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    private static final String SAMSUNG_GEAR_VR = "samsungGearVR";
    /**
     * Compared case-insensitively against each installed package name.
     */
    private final String[] vrPackages = new String[]
            {"com.samsung.android.app.vr.gallery2", "com.samsung.android.hmt.vrsystem"};
    private Application mApplication;
    private final Preferences mPreferences;

    @Inject
    public LogSamsungGearVRPackagesAvailableCommandHandler(Application application,
                                                           IPreferenceStore preferences) {
        mApplication = application;
        mPreferences = Preferences.wrap(preferences);
    }

    @Override
    public void dispose() {
        // Only the application is cleared; run reads mApplication, so it must not be called after
        // dispose.
        mApplication = null;
    }

    @Override
    public void run()
    {
        // The flag defaults to false, so a fresh preference store always goes on to scan.
        if (mPreferences.getBoolean(SAMSUNG_GEAR_VR, false)) {
            return;
        }

        PackageManager pm = mApplication.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SERVICES);

        for (PackageInfo pack : packages) {
            String cur = pack.packageName;
            for (String tested : vrPackages) {
                if (cur.equalsIgnoreCase(tested)) {
                    // The flag is committed before the event is sent, and the return stops both
                    // loops, so a device with both packages still logs only one event per run.
                    mPreferences.edit().setBoolean(SAMSUNG_GEAR_VR, true).commit();
                    ANALYTICS.event("DEVICE_INFO", "samsung", "gear_vr");
                    return;
                }
            }
        }
    }
}
