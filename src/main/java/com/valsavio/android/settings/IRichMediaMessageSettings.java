/*
 * Rich media message enabled flag, timeout, URL and stand-alone launch flag.
 */
package com.valsavio.android.settings;

public interface IRichMediaMessageSettings {
    boolean getRichMediaMessageEnabled();
    int getRichMediaMessageTimeout();
    String getRichMediaMessageUrl();
    boolean getStandAloneLaunchActionEnabled();
}
