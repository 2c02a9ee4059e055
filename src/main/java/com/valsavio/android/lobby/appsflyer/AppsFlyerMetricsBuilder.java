/*
 * Builds count-type metric contexts under the "appsflyer" key, adding subkeys before each build.
 */
package com.valsavio.android.lobby.appsflyer;

import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.MetricContextBuilder;
import com.valsavio.android.metrics.MetricType;

public class AppsFlyerMetricsBuilder extends MetricContextBuilder {
    private static final String INSTALLED_SUBKEY = "installed";
    private static final String INSTALL_TYPE_SUBKEY = "install_type";

    /**
     * Static factory so call sites can chain, as in appsFlyerMetrics().installed().
     */
    public static AppsFlyerMetricsBuilder appsFlyerMetrics() {
        return new AppsFlyerMetricsBuilder();
    }

    public AppsFlyerMetricsBuilder() {
        super("appsflyer");
    }

    /**
     * Nests two subkeys, install_type and then the given value, so each install type is counted on
     * its own.
     */
    public IMetricContext installType(String installType) {
        return subkey(INSTALL_TYPE_SUBKEY).subkey(installType).build(MetricType.COUNT);
    }

    public IMetricContext installed() {
        return subkey(INSTALLED_SUBKEY).build(MetricType.COUNT);
    }
}
