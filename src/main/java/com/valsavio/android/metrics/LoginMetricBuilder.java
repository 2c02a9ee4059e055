/*
 * Builds metric contexts whose keys start with "login"; for example, request() yields a COUNT
 * context keyed "login.request" with value 1. Each terminal call appends to the builder's key, so
 * use a fresh builder for each metric.
 */
package com.valsavio.android.metrics;

import com.valsavio.android.raptor.error.ErrorPacketType;

public class LoginMetricBuilder extends MetricContextBuilder {
    public LoginMetricBuilder() {
        super("login");
    }

    public static LoginMetricBuilder login() {
        return new LoginMetricBuilder();
    }

    public IMetricContext failure(final ErrorPacketType type) {
        return failure(type.getValue());
    }

    public IMetricContext request() {
        return subkey(REQUEST_SUBKEY).build(MetricType.COUNT);
    }

    public IMetricContext responseTime() {
        return subkey(RESPONSE_TIME_SUBKEY).build(MetricType.LATENCY);
    }

    public IMetricContext success() {
        return subkey(SUCCESS_SUBKEY).build(MetricType.COUNT);
    }
}
