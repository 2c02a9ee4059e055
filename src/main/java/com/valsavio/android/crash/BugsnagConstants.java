/*
 * String constants for Bugsnag reporting: the release stage names, plus a key and a tab name for
 * user details.
 */
package com.valsavio.android.crash;

/**
 * Constants used by Bugsnag reporting.
 */
@SuppressWarnings("unused")
public final class BugsnagConstants {

    private BugsnagConstants() {
        // Not instantiable.
    }

    public static final String STAGE_TEST = "testing";
    public static final String STAGE_DEV = "development";
    public static final String STAGE_PROD = "production";

    public static final String KEY_USERNAME = "Name";

    public static final String TAB_USER = "User";
}
