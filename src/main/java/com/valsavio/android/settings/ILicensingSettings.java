package com.valsavio.android.settings;

/**
 * Name and number may be empty, so check isAvailable before showing them.
 */
public interface ILicensingSettings extends ISettingElement {

    /** annotate as available when all fields are set up
     * @return isAvailable - true when available otherwise false
     */
    boolean isAvailable();

    /**
     * @return name
     */
    String getName();

    /**
     * @return number
     */
    String getNumber();
}
