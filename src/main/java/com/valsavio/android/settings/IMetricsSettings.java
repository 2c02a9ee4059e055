/*
 * An enabled flag plus a non-null hostname and a port for metrics.
 */
package com.valsavio.android.settings;

import javax.annotation.Nonnull;

public interface IMetricsSettings {

    boolean isEnabled();

    @Nonnull
    String getHostname();

    int getPort();
}
