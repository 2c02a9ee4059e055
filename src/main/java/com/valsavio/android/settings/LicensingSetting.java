/*
 * Holds a licence name and number from the Licensing section, and marks them available only when
 * both pass StringUtils.hasValue.
 */
package com.valsavio.android.settings;

import com.valsavio.android.util.StringUtils;
import com.typesafe.config.Config;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicensingSetting extends UserPreferencesSettingElement implements IInjectSettings, ILicensingSettings {
    public static final String LICENSING_SECTION = "Licensing";
    public static final String SETTING_NAME = "name";
    public static final String SETTING_NUMBER = "number";

    private static final Logger LOG = LoggerFactory.getLogger(LicensingSetting.class);

    private String mName = "";
    private String mNumber = "";
    /**
     * Stays false as long as injectSettings never sees a Licensing section.
     */
    private boolean mIsAvailable = false;

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getNumber() {
        return mNumber;
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        if (config.hasPath(LICENSING_SECTION)) {
            final Config section = config.getConfig(LICENSING_SECTION);
            // Missing keys fall back to empty strings, so e.g. a name without a number makes
            // isAvailable return false.
            mName = ConfigUtil.getStringOrDefault(section, SETTING_NAME, "");
            mNumber = ConfigUtil.getStringOrDefault(section, SETTING_NUMBER, "");
            // Computed only here, and there are no setters, so the flag always matches the last
            // injected name and number.
            mIsAvailable = StringUtils.hasValue(mName) && StringUtils.hasValue(mNumber);
        }
    }

    @Override
    public boolean isAvailable() {
        return mIsAvailable;
    }
}
