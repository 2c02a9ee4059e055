/*
 * Holds promo banner settings: the enabled flag, the page-indicator flag, the default cycle
 * interval and the unsupported-device names. injectSettings reads them only when the PromoBanner
 * section exists. The values are then looked up by their full dotted paths from the root
 * configuration.
 */
package com.valsavio.android.settings;

import com.typesafe.config.Config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Nonnull;

public class PromoBannerSettings implements IInjectSettings, IPromoBannerSettings {
  public static final String BANNER_CYCLE_INTERVAL = "PromoBanner.defaultCycleIntervalTime";
  public static final String BANNER_ENABLED = "PromoBanner.enabled";
  public static final String BANNER_PAGE_INDICATOR = "PromoBanner.showPageIndicator";
  public static final String BANNER_SECTION = "PromoBanner";

  private static final String BANNER_UNSUPPORTED_DEVICES = "PromoBanner.unsupportedDevices";

  public static final int DEFAULT_CYCLE_INTERVAL = 6000;
  public static final boolean DEFAULT_ENABLED_STATE = true;
  public static final boolean DEFAULT_PAGE_INDICATOR_STATE = true;

  private int mDefaultCycleInterval = DEFAULT_CYCLE_INTERVAL;
  private boolean mBannerEnabled = DEFAULT_ENABLED_STATE;
  private boolean mBannerPageIndicatorEnabled = DEFAULT_PAGE_INDICATOR_STATE;
  /**
   * The LinkedHashSet drops duplicate device names and keeps first-seen order.
   */
  private LinkedHashSet<String> mUnsupportedDeviceList = new LinkedHashSet<String>();

  @Override
  public boolean getBannersEnabled() {
    return mBannerEnabled;
  }

  @Override
  public int getDefaultCycleIntervalTime() {
    return mDefaultCycleInterval;
  }

  @Override
  public boolean getPageIndicatorEnabled() {
    return mBannerPageIndicatorEnabled;
  }

  @Nonnull
  @Override
  public List<String> getUnsupportedDevices() {
    // Returns a fresh list on each call, so callers can change it without touching this set.
    return new ArrayList<String>(mUnsupportedDeviceList);
  }

  @Override
  public void injectSettings(@Nonnull Config configuration) {
    // Without the section, every value keeps its current setting, which starts at the defaults
    // above.
    if (configuration.hasPath(PromoBannerSettings.BANNER_SECTION)) {
      mDefaultCycleInterval = ConfigUtil.getIntOrDefault(configuration, PromoBannerSettings.BANNER_CYCLE_INTERVAL, PromoBannerSettings.DEFAULT_CYCLE_INTERVAL);
      mBannerEnabled = ConfigUtil.getBooleanOrDefault(configuration, PromoBannerSettings.BANNER_ENABLED, PromoBannerSettings.DEFAULT_ENABLED_STATE);
      mBannerPageIndicatorEnabled = ConfigUtil.getBooleanOrDefault(configuration, PromoBannerSettings.BANNER_PAGE_INDICATOR, PromoBannerSettings.DEFAULT_PAGE_INDICATOR_STATE);

      // Devices are added to the existing set, which is never cleared, so a second injection
      // merges with the first. For example, ["a","b","a"] yields a, b.
      if (configuration.hasPath(PromoBannerSettings.BANNER_UNSUPPORTED_DEVICES)) {
        List<String> unsupportedDevices = configuration.getStringList(PromoBannerSettings.BANNER_UNSUPPORTED_DEVICES);
        for (String currentDevice : unsupportedDevices) {
          mUnsupportedDeviceList.add(currentDevice);
        }
      }
    }
  }
}
