/*
 * Read-only access to the external casino directory, the installed app version and the brand name.
 */
package com.valsavio.android.settings;

import com.valsavio.android.beam.ClientVersion;

import java.io.File;

public interface ICoreSettings {

    File getExternalCasinoDir();

    ClientVersion getInstalledAppVersion();

    String getBrandName();
}
