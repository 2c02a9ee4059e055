/*
 * Supplies the forms server address, empty by default and replaced from Forms.formsServerAddress
 * when the config has a Forms section.
 */
package com.valsavio.android.settings;

import com.typesafe.config.Config;

import javax.annotation.Nonnull;

public class FormsSettings implements IFormsSettings, IInjectSettings {

    public static final String FORMS_SECTION = "Forms";
    public static final String SETTING_FORMS_SERVER_ADDRESS = FORMS_SECTION + '.' + "formsServerAddress";

    private String mFormsServerAddress = "";


    @Override
    public String getFormsServerAddress() {
        return mFormsServerAddress;
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        if (config.hasPath(FORMS_SECTION)) {
            // Reads the full dotted path from the root config; if the section exists but this key
            // does not, Typesafe Config throws ConfigException.Missing.
            mFormsServerAddress = config.getString(SETTING_FORMS_SERVER_ADDRESS);
        }
    }
}
