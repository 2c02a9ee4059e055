/*
 * Tells Dagger to inject MetricsService wherever IMetricsService is asked for, and @Singleton
 * keeps one instance per component.
 */
package com.valsavio.android.di;

import com.valsavio.android.metrics.IMetricsService;
import com.valsavio.android.metrics.MetricsService;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class MetricsModule {
    @Binds
    @Singleton
    abstract public IMetricsService bindMetricService(MetricsService metricService);
}
