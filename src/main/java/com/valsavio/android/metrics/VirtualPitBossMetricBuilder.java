/*
 * Builds messaging metric contexts. A factory picks the "messaging.rmm" or "messaging.vpb" prefix,
 * and each terminal method appends further subkeys. It then builds either a COUNT context with
 * value 1 or a LATENCY context whose value is filled in later. The key grows inside the builder,
 * so every terminal call changes it and one builder serves one metric only. Callers can pass the
 * public LAUNCH_* constants as launch action subkeys.
 */
package com.valsavio.android.metrics;

import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.vpb.LaunchActionType;
import com.valsavio.android.raptor.vpb.StandAloneLaunchActionType;

import java.util.Locale;

public class VirtualPitBossMetricBuilder extends MetricContextBuilder {
    private static final String VPB_ACTION_SUBKEY = "vpb";
    private static final String RICH_MEDIA_MESSAGE_SUBKEY = "rmm";
    private static final String CLOSED_RMM_SUBKEY = "closedrmm";
    private static final String LAUNCH_ACTION_SUBKEY = "launchaction";
    private static final String SUPPORTED_SUBKEY = "supported";
    private static final String UNSUPPORTED_SUBKEY = "unsupported";
    private static final String LANGAUGE_SUBKEY = "language";
    public static final String LAUNCH_BANKING_SUBKEY = "launch_banking";
    public static final String LAUNCH_WEBPAGE_SUBKEY = "launch_webpage";
    public static final String LAUNCH_ACCOUNT_SUBKEY = "launch_account";
    public static final String LAUNCH_GAME_SUBKEY = "launch_game";
    private static final String DISPLAYED_SUBKEY = "displayed";
    private static final String DURATION_SUBKEY = "duration";
    private static final String NOT_DISPLAYED_SUBKEY = "notdisplayed";
    private static final String RECEIVED_SUBKEY = "received";
    private static final String RECEIVE_TO_DISPLAY_SUBKEY = "timetodisplay";
    private static final String QUEUED_SUBKEY = "queued";
    private static final String DISMISSED_SUBKEY = "dismissed";

    public VirtualPitBossMetricBuilder() {
        super("messaging");
    }

    /**
     * Only RichMediaMessage selects the rmm prefix; every other value, null included, gets the vpb
     * prefix.
     */
    public static VirtualPitBossMetricBuilder getMetricsBuilder(LaunchActionType launchActionType) {
        if (launchActionType == LaunchActionType.RichMediaMessage) {
            return richMediaMessage();
        }else {
            return virtualPitBoss();
        }
    }

    /**
     * Turns the number into the lower-cased name of the matching StandAloneLaunchActionType value;
     * Locale.ROOT keeps the result the same under every device locale.
     */
    private String getUnsupportedLaunchAction(int standAloneLaunchActionType) {
        return StandAloneLaunchActionType.valueOf(standAloneLaunchActionType).name().toLowerCase(Locale.ROOT);
    }

    public static VirtualPitBossMetricBuilder richMediaMessage() {
        VirtualPitBossMetricBuilder metricsBuilder = new VirtualPitBossMetricBuilder();
        metricsBuilder.subkey(VirtualPitBossMetricBuilder.RICH_MEDIA_MESSAGE_SUBKEY);
        return metricsBuilder;
    }

    public static VirtualPitBossMetricBuilder virtualPitBoss() {
        VirtualPitBossMetricBuilder metricsBuilder = new VirtualPitBossMetricBuilder();
        metricsBuilder.subkey(VirtualPitBossMetricBuilder.VPB_ACTION_SUBKEY);
        return metricsBuilder;
    }

    /**
     * Produces "<prefix>.dismissed.closedrmm"; closedrmm is appended on vpb builders as well as
     * rmm builders.
     */
    public IMetricContext dismissed() {
        return subkey(DISMISSED_SUBKEY).subkey(CLOSED_RMM_SUBKEY).build(MetricType.COUNT);
    }

    /**
     * LatencyMetricTracker.start accepts LATENCY contexts such as this one, and its stop sets the
     * value to the elapsed milliseconds.
     */
    public IMetricContext displayDuration() {
        return subkey(DISPLAYED_SUBKEY).subkey(DURATION_SUBKEY).build(MetricType.LATENCY);
    }

    /**
     * A launch action that begins with "." is appended without an extra separator, because subkey
     * adds one only when the name lacks it.
     */
    public IMetricContext displayed(final String launchAction) {
        return subkey(DISPLAYED_SUBKEY).subkey(launchAction).build(MetricType.COUNT);
    }

    public IMetricContext failure(final ErrorPacketType type) {
        return failure(type.getValue());
    }

    public IMetricContext language(final String language) {
        return subkey(LANGAUGE_SUBKEY).subkey(language).build(MetricType.COUNT);
    }

    public IMetricContext notDisplayed() {
        return subkey(NOT_DISPLAYED_SUBKEY).build(MetricType.COUNT);
    }

    public IMetricContext queued() {
        return subkey(QUEUED_SUBKEY).build(MetricType.COUNT);
    }

    public IMetricContext queuedDuration() {
        return subkey(QUEUED_SUBKEY).subkey(DURATION_SUBKEY).build(MetricType.LATENCY);
    }

    public IMetricContext receiveToDisplayDuration() {
        return subkey(RECEIVE_TO_DISPLAY_SUBKEY).subkey(DURATION_SUBKEY).build(
                MetricType.LATENCY);
    }

    public IMetricContext received() {
        return subkey(RECEIVED_SUBKEY).build(MetricType.COUNT);
    }

    /**
     * Example: virtualPitBoss().success(LAUNCH_GAME_SUBKEY) yields the key
     * "messaging.vpb.launchaction.success.launch_game".
     */
    public IMetricContext success(final String launchAction) {
        return subkey(LAUNCH_ACTION_SUBKEY).subkey(SUCCESS_SUBKEY).subkey(launchAction).build(
                MetricType.COUNT);
    }

    public IMetricContext supported(final String launchAction) {
        return subkey(LAUNCH_ACTION_SUBKEY).subkey(SUPPORTED_SUBKEY).subkey(launchAction)
                                           .build(MetricType.COUNT);
    }

    /**
     * The int goes through getUnsupportedLaunchAction, so the key ends with the enum name rather
     * than the number.
     */
    public IMetricContext unsupported(final int standAloneLaunchActionType) {
        return subkey(LAUNCH_ACTION_SUBKEY).subkey(UNSUPPORTED_SUBKEY).subkey(
                getUnsupportedLaunchAction(standAloneLaunchActionType)).build(MetricType.COUNT);
    }
}
