/*
 * Stand-in for Google Analytics' hit builders: each builds a map of hit parameters
 * (see GoogleAnalytics).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder fills one map of parameters keyed by short codes, starting with the hit type "t",
 * and build returns a copy, so later sets leave maps already built unchanged.
 */
public class HitBuilders {
    protected static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> mParameters = new HashMap<>();

        @SuppressWarnings("unchecked")
        protected T set(String name, String value) {
            mParameters.put(name, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("cd" + index, dimension);
        }

        public Map<String, String> build() {
            return new HashMap<>(mParameters);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("el", label);
        }

        public EventBuilder setValue(long value) {
            return set("ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("t", "screenview");
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder() {
            set("t", "timing");
        }

        public TimingBuilder setCategory(String category) {
            return set("utc", category);
        }

        public TimingBuilder setVariable(String variable) {
            return set("utv", variable);
        }

        public TimingBuilder setValue(long value) {
            return set("utt", Long.toString(value));
        }
    }
}
