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

public class LogGoogleCardboardVRPackagesAvailableCommandHandler implements IStartupCommand {

    /**
     * Preference key that marks the device as already logged. Once it is set, run() returns
     * immediately.
     */
    private static final String GOOGLE_CARDBOARD_VR = "googleCardboardVR";

    // Analytics
    private final static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    //TODO: what package(s) contain VR capability for google cardboard?
    private final String[] vrPackages = new String[]{"com.google.samples.apps.cardboarddemo"};

    private Application mApplication;
    private final Preferences mPreferences;

    @Inject
    public LogGoogleCardboardVRPackagesAvailableCommandHandler(Application application, IPreferenceStore store) {
        mApplication = application;
        mPreferences = Preferences.wrap(store);
    }


    @Override
    public void dispose() {
        // mApplication becomes null, so run() must not be called after dispose().
        mApplication = null;
    }

    @Override
    public void run() {
        //find out if the user's device has got (google cardboard) VR capabilities

        // Skip if it has already been logged.
        if (mPreferences.getBoolean(GOOGLE_CARDBOARD_VR, false)) {
            return;
        }

        final PackageManager packageManager = mApplication.getPackageManager();
        final List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);

        for (PackageInfo packageInfo : packages) {
            String packageName = packageInfo.packageName;

            // If we have any vrPackages matching this one, set google cardboard vr as usable.
            for (String vrPackage : vrPackages) {
                // Package names are compared without regard to case. The first match logs the
                // event once and stops both loops.
                if (packageName.equalsIgnoreCase(vrPackage)) {

                    // A matching package is installed, so log it once.
                    mPreferences.edit().setBoolean(GOOGLE_CARDBOARD_VR, true).commit();
                    ANALYTICS.event("DEVICE_INFO", "google", "google_cardboard_vr");
                    return;
                }
            }
        }
    }

}
