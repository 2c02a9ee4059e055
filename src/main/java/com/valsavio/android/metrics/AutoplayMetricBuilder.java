package com.valsavio.android.metrics;

/**
 * Automatically builds metric context objects for gameplay based metrics with structured keys. Use
 * subsequent methods to set the key based on the game name and the special key name.
 */
public class AutoplayMetricBuilder extends GameMetricBuilder {

    public static final String CANCELLED_SUBKEY = "autoplay.cancelled";
    public static final String COMPLETED_SUBKEY = "autoplay.completed";
    public static final String STARTED_SUBKEY = "autoplay.started";
    private static final String UNTIL_STOP = "unlimited";

    /**
     * Creates an autoplay centric game play metric builder with the specified game name.
     */
    public static AutoplayMetricBuilder gameplay(String gameName) {
        // Key parts so far are "gameplay" and then the game name. Later calls append the event
        // parts.
        AutoplayMetricBuilder builder = new AutoplayMetricBuilder();
        builder.gameName(gameName);
        return builder;
    }

    /**
     * Builds a metric context for when autoplay cancelled.
     */
    public IMetricContext cancelled(int type) {
        // Key parts in order: "gameplay", the game name, "autoplay.cancelled", then the type.
        return subkey(CANCELLED_SUBKEY).subkey(type).build(MetricType.COUNT);
    }

    /**
     * Builds a metric context for when autoplay completed naturally.
     */
    public IMetricContext completed(int type) {
        return subkey(COMPLETED_SUBKEY).subkey(type).build(MetricType.COUNT);
    }

    /**
     * Builds a metric context for started autoplay with the count of bets to play.
     */
    public IMetricContext started(int betCount) {
        // The count is written in decimal, so started(10) and started("10") produce the same key.
        return started(Integer.toString(betCount));
    }

    /**
     * Build a metric context for autoplay started.
     */
    public IMetricContext started(String betCount) {
        return subkey(STARTED_SUBKEY).subkey(betCount).build(MetricType.COUNT);
    }

    /**
     * Build a metric context for unlimited autoplay started.
     */
    public IMetricContext startedUnlimited() {
        // Unlimited autoplay records "unlimited" in place of a bet count.
        return started(UNTIL_STOP);
    }

    /**
     * Private constructor for autoplay metric builder. Instances are created using the static
     * gameplay method.
     */
    private AutoplayMetricBuilder() {
        super("gameplay");
    }
}
