/*
 * A fixed placeholder IDeviceInfo exposed as NOT_SET, returning empty brand and model, a 1920 by
 * 1080 resolution, SDK 17, no texture formats and not a tablet. Its constructor never runs
 * initialize, so the MAC address and hardware identifier stay empty and the OS name stays null.
 */
package com.valsavio.android.info;

import com.valsavio.android.beam.Resolution;

import java.util.HashSet;
import java.util.Set;

public class DeviceInfo extends GenericDeviceInfo {
    public final static IDeviceInfo NOT_SET = new DeviceInfo();

    private DeviceInfo() {
        // Disabled
    }

    @Override
    public String getBrand() { return ""; }

    @Override
    public String getModel() { return ""; }

    @Override
    public String getOsVersion() { return System.getProperty("os.version"); }

    @Override
    public Resolution getResolution() { return Resolution.create(1920, 1080); }

    @Override
    public int getSdkVersion() { return 17; }

    @Override
    public Set<String> getSupportedTextureFormats() { return new HashSet<>(); }

    @Override
    public boolean isTablet() { return false; }
}
