package com.valsavio.android.info;

import com.valsavio.android.beam.Resolution;

import java.util.Set;

/**
 * This interface is responsible for providing Device information to the engine
 */
public interface IDeviceInfo {
    /**
     * Device details exposed to the engine; implementations fill them in once, at construction.
     */
    String getBrand();
    String getHardwareIdentifier();
    String getMacAddress();
    String getModel();
    int getOrientation();
    String getOsName();
    String getOsVersion();
    Resolution getResolution();
    int getSdkVersion();
    Set<String> getSupportedTextureFormats();
    boolean isTablet();
}
