/*
 * Holds the brand name, a brand-specific directory under external storage and the installed app
 * version. create checks each argument with Guard before storing it, and there are no setters, so
 * the values stay as created.
 */
package com.valsavio.android.settings;

import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.util.Guard;

import java.io.File;

import javax.annotation.Nonnull;

public class CoreSettingsImpl implements ICoreSettings {
    private String mBrandName;
    private File mExternalCasinoBaseDir;
    /**
     * Replaced in create; the default only remains for instances made through the constructor,
     * e.g. by a subclass.
     */
    private ClientVersion mInstalledAppVersion = ClientVersion.create();

    /**
     * Protected so that other callers go through create, which fills and checks the fields.
     */
    protected CoreSettingsImpl() {

    }

    public static CoreSettingsImpl create(@Nonnull String brandName,
                                          @Nonnull File externalStorageDir,
                                          @Nonnull ClientVersion installedAppVersion) {
        final CoreSettingsImpl core = new CoreSettingsImpl();
        core.mBrandName = Guard.againstNullOrEmpty(brandName, "brandName");
        // Gives externalStorageDir/valsavio/casino3/<brandName>. This runs only after brandName
        // has passed the check on the previous line.
        core.mExternalCasinoBaseDir = new File(Guard.againstNull(externalStorageDir, "externalStorageDir"),
                "valsavio/casino3/" + brandName);
        core.mInstalledAppVersion = Guard.againstNull(installedAppVersion, "installedAppVersion");
        return core;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public File getExternalCasinoDir() {
        return mExternalCasinoBaseDir;
    }

    public ClientVersion getInstalledAppVersion() {
        return mInstalledAppVersion;
    }

}
