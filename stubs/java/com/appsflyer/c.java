package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK's conversion listener (called under the name {@code c}; the SDK
 * is served by no registry). a(Map) receives install conversion data, a(String) a conversion
 * failure, b(Map) app-open attribution data.
 */
public interface c {
    void a(Map<String, String> conversionData);

    void a(String errorMessage);

    void b(Map<String, String> attributionData);
}
