/*
 * Base for device descriptions that supplies the MAC address, hardware identifier and OS name. A
 * subclass must call initialize once its own fields are ready. That step finds the MAC first, then
 * the identifier, which by default is derived from the MAC, then the OS name. The last two steps
 * are overridable.
 */
package com.valsavio.android.info;

import android.content.pm.ActivityInfo;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for providing basic device information.
 */
public abstract class GenericDeviceInfo implements IDeviceInfo {
    private final static Logger LOG = LoggerFactory.getLogger(GenericDeviceInfo.class);

    private String mMacAddress = "";
    protected String mHardwareIdentifier = "";
    protected String mOsName;

    protected GenericDeviceInfo() {
    }

    /**
     * Takes the first interface, in enumeration order, that reports a non-empty hardware address,
     * and writes each byte as two uppercase hex digits joined by dashes, e.g. 0A-1B-2C-3D-4E-5F.
     * If the lookup fails or no interface matches, the field stays empty.
     */
    private void setMacAddress() {
        try {
            Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
            while (nics.hasMoreElements()) {
                NetworkInterface nic = nics.nextElement();

                if (nic != null) {
                    byte[] macAddress = nic.getHardwareAddress();
                    if (macAddress != null && macAddress.length > 0) {
                        StringBuilder macBuilder = new StringBuilder();
                        for (int i = 0; i < macAddress.length; i++) {
                            macBuilder.append(String.format("%02X%s", macAddress[i], (i < macAddress.length - 1) ? "-" : ""));
                        }
                        mMacAddress = macBuilder.toString();
                        break;
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            LOG.warn("Unable to retrieve MAC Address from device.");
        }
    }

    @Override
    public String getHardwareIdentifier() {
        return mHardwareIdentifier;
    }

    @Override
    public String getMacAddress() {
        return mMacAddress;
    }

    @Override
    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public String getOsName() {
        return mOsName;
    }

    protected void initialize() {
        LOG.trace("initialize()");
        setMacAddress();
        setHardwareIdentifier();
        setOsName();
    }

    protected void setHardwareIdentifier() {
        // Example: MAC 0A-1B-2C-3D-4E-5F gives the fixed prefix followed by 0A1B2C3D4E5F. With no
        // MAC found, the identifier is just the prefix.
        mHardwareIdentifier = "DEA1CE" + mMacAddress.toUpperCase().replace("-", "");
    }

    protected void setOsName() {
        mOsName = System.getProperty("os.name");
    }
}
