package com.valsavio.android.metrics;

import com.valsavio.android.IStartable;

/**
 * Defines the requirements for a metrics service.
 */
public interface IMetricsService extends IStartable {
}
