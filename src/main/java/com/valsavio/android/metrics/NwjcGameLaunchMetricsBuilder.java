/*
 * Game launch metric builder that adds CDN and cache manifest subkeys; gamelaunch(name) creates a
 * builder and sets its game name before returning it.
 */
package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

public class NwjcGameLaunchMetricsBuilder extends GameLaunchMetricBuilder {
    private static final String CACHE_MANIFEST_HIT_SUBKEY = "cachemanifest.hit";
    private static final String CACHE_MANIFEST_INVALIDATE_SUBKEY = "cachemanifest.remove";

    public static NwjcGameLaunchMetricsBuilder gamelaunch(@Nonnull final String gameName){
        NwjcGameLaunchMetricsBuilder gameLaunchMetricBuilder = new NwjcGameLaunchMetricsBuilder();
        gameLaunchMetricBuilder.gameName(gameName);
        return gameLaunchMetricBuilder;
    }

    /**
     * Dots are replaced with underscores so the CDN key stays a single key segment; for example,
     * "a.b.c" becomes "a_b_c".
     */
    public GameLaunchMetricBuilder cdn(final String cdnKey){
        subkey(cdnKey.replaceAll("\\.", "_"));
        return this;
    }

    public IMetricContext manifestHit() {
        return subkey(CACHE_MANIFEST_HIT_SUBKEY).build(MetricType.COUNT);
    }

    public IMetricContext manifestInvalidate() {
        return subkey(CACHE_MANIFEST_INVALIDATE_SUBKEY).build(MetricType.COUNT);
    }
}
