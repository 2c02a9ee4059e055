package com.valsavio.android.metrics;

import com.valsavio.android.util.Guard;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Provides the context/format, type, and data of a metric being recorded by a {@link IMetricsProvider
 * specific metrics provider}.
 *
 */
public class MetricContext implements IMetricContext {

    /**
     * The metric context specific data or node information. This is an optional dictionary/hashmap
     * of key-value/name-value pairs to provide context for a metric. The need for using the hashmap
     * depends on the type of metric and the provider that will be used to log the metric. These
     * nodes may be used to fill the {@link NamedFormatter named formatter} placeholders of the
     * {@link #getKeyFormat() key format}.
     */
    private final HashMap<String, Object> mNodes = new HashMap<>();
    /**
     * The key format or pattern of the metric that was recorded. This format value may have
     * placeholders that are filled from the {@link #getNodes() nodes}.
     */
    private final String mKeyFormat;
    /**
     * The {@link MetricType metric type} which describes the nature of the metric, for example a
     * counter or latency.
     */
    private MetricType mType;
    /**
     * The value of the metric. For a {@link MetricType#COUNT counter} metric, the value will be set
     * to 1 by default. The value will be set differently for all other metrics. This value is used
     * to convey the final value (count or recorded value) of the metric.
     */
    private int mValue = 0;

    /**
     * Creates an instance of a metric context.
     *
     * @param type      The {@link MetricType metric type} as the first argument in this
     *                  constructor is necessary to help hint for what data type the 'value' is
     *                  intended to be.
     * @param keyFormat The key or format string that optionally provides the format or pattern used
     *                  during format of the {@link #getKeyFormat() metric key}.
     * @see #MetricContext(String)
     */
    MetricContext(@Nonnull final MetricType type, @Nonnull final String keyFormat) {
        // delegate to the other constructor to set the key.
        this(keyFormat);
        // set the type
        mType = Guard.againstNull(type, "type");
        // set the default value if counter
        if (mType == MetricType.COUNT) {
            // A counter defaults to 1, so logging it without setValue counts one event.
            mValue = 1;
        }
    }

    /**
     * Creates an instance of a metric context.
     *
     * @param keyFormat The key or format string that optionally provides the format or pattern used
     *                  during format of the {@link #getKeyFormat() metric key}.
     * @see #MetricContext(MetricType, String)
     */
    public MetricContext(@Nonnull final String keyFormat) {
        // default to unknown metric type so we don't assume.
        mType = MetricType.UNKNOWN;
        // set the format key of this metric.
        mKeyFormat = Guard.againstNullOrEmpty(keyFormat, "keyFormat");
    }

    /**
     * Creates a new instance of the {@link MetricType#COUNT} metric context.
     *
     * @param keyFormat The key or format string that optionally provides the format or pattern used
     *                  during format of the {@link #getKeyFormat() metric key}.
     * @return A new instance of the {@link MetricType#COUNT} metric context.
     */
    public static MetricContext count(@Nonnull final String keyFormat) {
        // Value starts at 1.
        return new MetricContext(MetricType.COUNT, keyFormat);
    }

    /**
     * Creates a new instance of the {@link MetricType#LATENCY} metric context.
     *
     * @param keyFormat The key or format string that optionally provides the format or pattern used
     *                  during format of the {@link #getKeyFormat() metric key}.
     * @return A new instance of the {@link MetricType#LATENCY} metric context.
     */
    public static MetricContext latency(@Nonnull final String keyFormat) {
        // Value starts at 0 until a latency timer sets the elapsed time.
        return new MetricContext(MetricType.LATENCY, keyFormat);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Nonnull
    @Override
    public String getKeyFormat() {
        return mKeyFormat;
    }

    /**
     * {@inheritDoc}
     *
     * @param key {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public Object getNode(@Nonnull final String key) {
        // Returns null when no node has this key.
        return mNodes.get(key);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Nonnull
    @Override
    public Map<String, Object> getNodes() {
        // Returns the live map, not a copy; entries added through it skip putNode's checks.
        return mNodes;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Nonnull
    @Override
    public MetricType getType() {
        return mType;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * {@inheritDoc}
     *
     * @param key   The key of the node value.
     * @param value The node value.
     * @see #getNode(String)
     * @see #getNodes()
     */
    @Override
    public void putNode(@Nonnull final String key, @Nonnull final Object value) {
        // An empty key or null value is rejected; an existing key is overwritten.
        Guard.againstNullOrEmpty(key, "key");
        Guard.againstNull(value, "value");

        mNodes.put(key, value);
    }

    /**
     * {@inheritDoc}
     *
     * @param value The final value of the metric being recorded. This may be <code>1</code> by
     *              default for a counter type metric or the actual number to represent the value
     *              for the study.
     * @see #getValue()
     */
    @Override
    public void setValue(final int value) {
        // Accepts any int, including zero or a negative value.
        mValue = value;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        final String result;

        // Nodes are left out of the text when there are none.
        if (mNodes.isEmpty()) {
            result = String.format("MetricContext{type=%s, key=%s, value=%d}", mType, mKeyFormat,
                                   mValue);
        } else {
            result = String.format("MetricContext{type=%s, key=%s, value=%d, nodes=%s}", mType,
                                   mKeyFormat, mValue, mNodes);
        }

        return result;
    }

    /**
     * Fluent method for {@link #setValue(int)}.
     *
     * @param value The value of the metric.
     * @return This instance.
     * @see #setValue(int)
     */
    public MetricContext value(final int value) {
        // Returns this for chaining, e.g. MetricContext.count("x").value(5).
        setValue(value);
        return this;
    }
}
