/*
 * Passes each tracking call to a set of child providers, in the order they were added. The
 * composite keeps no level of its own, so each child decides by its own level whether to act.
 * Disposing it hands the whole set to Disposer.
 */
package com.valsavio.android.tracking.analytics.providers;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import java.util.LinkedHashSet;

import javax.annotation.Nonnull;

/**
 * (Composite) Represents an analytics provider that will propagate
 * calls to multiple analytic providers.
 */
public class CompositeAnalyticsProvider implements IDisposable, IAnalyticsProvider {
    // -----------------------------------------------------
    // Instance Fields
    // -----------------------------------------------------
    private LinkedHashSet<IAnalyticsProvider> mAnalyticsProviders;

    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------
    public CompositeAnalyticsProvider() {
        // LinkedHashSet keeps insertion order for the loops below and ignores a provider that is
        // already present by equals.
        mAnalyticsProviders = new LinkedHashSet<>();
    }

    // -----------------------------------------------------
    // Public Methods
    // -----------------------------------------------------
    /**
     * Adds a new analytic provider to the composite.
     * @param provider The analytics provider to add. Cannot be null.
     */
    public void addProviderToComposite(@Nonnull IAnalyticsProvider provider) {
        Guard.againstNull(provider, "provider");
        mAnalyticsProviders.add(provider);
    }

    @Override
    public void dispose() {
        Disposer.dispose(mAnalyticsProviders);
    }

    @Override
    public int getLevel() {
        // Always 0, and setLevel does nothing: the level argument of each call is passed through
        // unchanged and filtering is left to the children.
        return 0;
    }

    @Override
    public void setLevel(int level) {}

    @Override
    public void trackEvent(String category, String action, String label, long value, int level) {
        // With no children the call does nothing.
        if (mAnalyticsProviders.size() == 0) {
            return;
        }
        // An exception from one child stops the loop, so children added after it miss that call.
        for (IAnalyticsProvider provider : mAnalyticsProviders) {
            provider.trackEvent(category, action, label, value, level);
        }
    }

    @Override
    public void trackPageView(String name, int level) {
        if (mAnalyticsProviders.size() == 0) {
            return;
        }
        for (IAnalyticsProvider provider : mAnalyticsProviders) {
            // Same ordering and failure rule as trackEvent.
            provider.trackPageView(name, level);
        }
    }

    @Override
    public void trackTiming(String category, String variable, long value, int level) {
        if (mAnalyticsProviders.size() == 0) {
            return;
        }
        for (IAnalyticsProvider provider : mAnalyticsProviders) {
            provider.trackTiming(category, variable, value, level);
        }
    }
}
