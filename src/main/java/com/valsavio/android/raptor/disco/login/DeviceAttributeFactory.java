/*
 * Turns one device description into six key/value DeviceAttribute entries for the login request
 * body; LoginRequest.createFromSession is its caller in this package.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.disco.login.schema.DeviceAttribute;
import com.valsavio.android.util.Guard;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Creates a collection of {@link DeviceAttribute} objects from a {@link IDeviceInfo} instance
 */
class DeviceAttributeFactory {

    /**
     * Private, so the class is only used through its static factory method.
     */
    private DeviceAttributeFactory() {
    }

    @SuppressWarnings("all")
    public static List<DeviceAttribute> createDeviceAttributes(@Nonnull IDeviceInfo device) {
        Guard.againstNull(device, "device");

        String deviceBrand = device.getBrand();
        // The market name joins brand and model with a hyphen, e.g. brand "Foo" and model "Bar"
        // give "Foo-Bar".
        String deviceMarketName = device.getBrand() + "-" + device.getModel();
        String deviceModel = device.getModel();
        String deviceOperatingSystem = device.getOsName();
        String deviceOperatingSystemVersion = device.getOsVersion();
        // The boolean becomes the text "true" or "false".
        String deviceTablet = String.valueOf(device.isTablet());

        // Each call returns a new list, so a caller may keep or alter it without affecting other
        // calls.
        List<DeviceAttribute> attributes = new ArrayList<DeviceAttribute>();
        attributes.add(new DeviceAttribute("bn", deviceBrand));
        attributes.add(new DeviceAttribute("mktn", deviceMarketName));
        attributes.add(new DeviceAttribute("mdln", deviceModel));
        attributes.add(new DeviceAttribute("dos", deviceOperatingSystem));
        attributes.add(new DeviceAttribute("dosv", deviceOperatingSystemVersion));
        attributes.add(new DeviceAttribute("it", deviceTablet));
        return attributes;
    }

}
