/*
 * Holds the metrics reporting switch, host name and port. These come from an optional Metrics
 * section of the configuration or from the package-private setters. Without that section, all
 * three keep their current values.
 */
package com.valsavio.android.settings;

import com.valsavio.android.util.Guard;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.typesafe.config.Config;

import javax.annotation.Nonnull;

public class MetricsSettings implements IInjectSettings, IMetricsSettings {
  public static final boolean DEFAULT_ENABLED = false;
  public static final int DEFAULT_PORT = 8125;

  /**
   * Relative keys, read inside the Metrics sub-config rather than from the root.
   */
  private static final String METRICS_ENABLED = "enabled";
  private static final String METRICS_HOSTNAME = "hostname";
  private static final String METRICS_PORT = "port";
  private static final String METRICS_SECTION = "Metrics";

  private boolean mEnabled = DEFAULT_ENABLED;
  /**
   * Null until set; getHostname maps it to "".
   */
  private String mHostname = null;
  private int mPort = DEFAULT_PORT;

  @Nonnull
  @Override
  public String getHostname() {
    return Strings.nullToEmpty(mHostname);
  }

  @Override
  public int getPort() {
    return mPort;
  }

  @Override
  public void injectSettings(@Nonnull Config configuration) {
    if (configuration.hasPath(METRICS_SECTION)) {
      Config metricsConfig = configuration.getConfig(METRICS_SECTION);
      // Enabled and hostname change only when their keys exist. The port, in contrast, is reset to
      // 8125 whenever the section exists but has no port key.
      Optional<Boolean> optionalEnabled = ConfigUtil.getOptionalBoolean(metricsConfig, METRICS_ENABLED);
      if (optionalEnabled.isPresent()) {
        mEnabled = optionalEnabled.get();
      }
      Optional<String> optionalHostname = ConfigUtil.getOptionalString(metricsConfig, METRICS_HOSTNAME);
      if (optionalHostname.isPresent()) {
        mHostname = optionalHostname.get();
      }
      mPort = ConfigUtil.getIntOrDefault(metricsConfig, METRICS_PORT, DEFAULT_PORT);
    }
  }

  @Override
  public boolean isEnabled() {
    return mEnabled;
  }

  void setEnabled(boolean enabled) {
    if (enabled != mEnabled) {
      mEnabled = enabled;
    }
  }

  void setHostname(@Nonnull String hostname) {
    // Stores the value that Guard.againstNullOrEmpty returns for the argument.
    mHostname = Guard.againstNullOrEmpty(hostname, "hostname");
  }

  void setPort(int port) {
    // Stores the value that Guard.againstNegativeOrZero returns for the argument.
    mPort = Guard.againstNegativeOrZero(port, "port");
  }
}
