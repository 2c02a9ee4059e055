/*
 * Read-only request, success and failure counters.
 */
package com.valsavio.android.beam;

public interface IUrlMetric {
    int getFailure();

    int getRequest();

    int getSuccess();
}
