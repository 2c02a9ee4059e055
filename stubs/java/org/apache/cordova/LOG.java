/*
 * Stand-in for Cordova Android's LOG (no registry serves the Cordova Android framework): holds
 * the log level of the Cordova stand-in, which logs nothing. Only the members this project calls.
 */
package org.apache.cordova;

import android.util.Log;

public class LOG {
    public static final int INFO = Log.INFO;

    private static int sLogLevel = Log.ERROR;

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }
}
