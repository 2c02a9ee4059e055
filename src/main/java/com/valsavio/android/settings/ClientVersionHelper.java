package com.valsavio.android.settings;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valsavio.android.beam.ClientVersion;

/**
 * Reads the installed app's version.
 */
public final class ClientVersionHelper {
    private ClientVersionHelper() {
    }

    /**
     * @return the version of the installed package, parsed from its version name.
     */
    public static ClientVersion extractClientVersion(Context context) {
        try {
            return ClientVersion.parse(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The installed package is not found", e);
        }
    }
}
