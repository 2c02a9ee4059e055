package com.valsavio.android.metrics;

import com.valsavio.android.util.Guard;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Provides a fluent API builder for business metric keys, containing a collection of subkeys.
 *
 */
public class MetricContextBuilder {
    public static final String FAILURE_SUBKEY = "failure";
    public static final String METRIC_KEY_SEPARATOR = ".";
    public static final String REQUEST_SUBKEY = "request";
    public static final String RESPONSE_TIME_SUBKEY = "responsetime";
    public static final String SUCCESS_SUBKEY = "success";

    /**
     * The key only grows: every subkey call appends to it, so a builder reused after build keeps
     * earlier subkeys, e.g. login().success() then request() on the same builder gives
     * "login.success.request".
     */
    private StringBuilder mKeyBuilder = new StringBuilder();
    private LinkedHashMap<String, Object> mNodes = new LinkedHashMap<>();

    /**
     * Creates the metric key builder.
     *
     * @param baseKey The base key to use
     */
    public MetricContextBuilder(@Nonnull final String baseKey) {
        mKeyBuilder.append(Guard.againstNullOrEmpty(baseKey, "baseKey"));
    }

    /**
     * Creates a concrete metric context instance using the specified metric type and current value
     * of generated key.
     *
     * @param type The metric type of the context to be created.
     * @return The new concrete metric context instance.
     */
    public IMetricContext build(@Nonnull final MetricType type) {
        // Each build creates a new context; nodes are copied in insertion order.
        final MetricContext context = new MetricContext(type, mKeyBuilder.toString());

        // The node key and value are checked by putNode here, not in withNode.
        if (mNodes.size() > 0) {
            for (Map.Entry<String, Object> entry : mNodes.entrySet()) {
                context.putNode(entry.getKey(), entry.getValue());
            }
        }

        return context;
    }

    /**
     * Appends the failure subkey to the current key.
     *
     * @return The built {@link IMetricContext metric context} reference.
     * @see #failure(int)
     * @see #failure(String)
     * @see #failure(Throwable)
     */
    public IMetricContext failure() {
        subkey(FAILURE_SUBKEY);
        return build(MetricType.COUNT);
    }

    /**
     * Appends the failure subkey to the current key and the error code as the subkey after the
     * failure.
     *
     * @param errorCode The error code.
     * @return The built {@link IMetricContext metric context} reference.
     * @see #failure()
     * @see #failure(String)
     * @see #failure(Throwable)
     */
    public IMetricContext failure(final int errorCode) {
        return failure(String.valueOf(errorCode));
    }

    /**
     * Appends the failure subkey to the current key and the error code as the subkey after the
     * failure.
     *
     * @param errorCode The error code. The error code will be converted to lowercase when making
     *                  the subkey.
     * @return The built {@link IMetricContext metric context} reference.
     * @see #failure()
     * @see #failure(int)
     * @see #failure(Throwable)
     */
    public IMetricContext failure(@Nonnull final String errorCode) {
        Guard.againstNull(errorCode, "errorCode");
        // Lower-cased, e.g. failure("Timeout") on base "login" gives "login.failure.timeout".
        subkey(FAILURE_SUBKEY).subkey(errorCode.toLowerCase(Locale.ROOT));
        return build(MetricType.COUNT);
    }

    /**
     * Appends the failure subkey to the current key and the class name of the exception object as
     * the subkey after the failure.
     *
     * @param exception The exception object.
     * @return The built {@link IMetricContext metric context} reference.
     * @see #failure()
     * @see #failure(int)
     * @see #failure(String)
     */
    public IMetricContext failure(@Nonnull final Throwable exception) {
        Guard.againstNull(exception, "exception");
        // Uses the simple class name, e.g. an IOException gives "failure.ioexception".
        return failure(exception.getClass().getSimpleName());
    }

    /**
     * Appends an subkey to the current key being generated using the string value of the specified
     * number.
     *
     * @param value The number that will be appended as a string to the current state of key being
     *              generated.
     */
    public MetricContextBuilder subkey(final int value) {
        return subkey(String.valueOf(value));
    }

    /**
     * Appends a subkey to the current key being generated.
     *
     * @param name The subkey being appended to the current key being generated. The key separator
     *             is added between the existing key being generated (if any) and the subkey.
     */
    public MetricContextBuilder subkey(@Nonnull final String name) {
        Guard.againstNullOrEmpty(name, "subkey");

        // A name already starting with the separator is appended as is, so "x" and ".x" give the
        // same key; a name with inner dots adds several levels.
        if (!name.startsWith(METRIC_KEY_SEPARATOR)) {
            mKeyBuilder.append(METRIC_KEY_SEPARATOR);
        }

        mKeyBuilder.append(name);

        return this;
    }

    public MetricContextBuilder withNode(@Nonnull final String key, @Nonnull final Object value) {
        // No checks here; entries are checked when build copies them.
        mNodes.put(key, value);
        return this;
    }
}
