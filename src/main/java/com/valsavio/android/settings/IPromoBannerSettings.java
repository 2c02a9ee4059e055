/*
 * Promo banner switches, a default cycle interval and a non-null list of unsupported devices.
 */
package com.valsavio.android.settings;

import java.util.List;

import javax.annotation.Nonnull;

public interface IPromoBannerSettings {
    boolean getBannersEnabled();

    int getDefaultCycleIntervalTime();

    @Nonnull
    List<String> getUnsupportedDevices();

    boolean getPageIndicatorEnabled();
}
