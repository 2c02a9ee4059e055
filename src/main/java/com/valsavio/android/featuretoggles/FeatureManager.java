/*
 * Process-wide registry of toggles keyed by name without regard to case. Toggles are registered
 * with addToggle, refreshed in one pass by updateValues with a value provider, and queried by name
 * or by instance; a null, empty or unregistered name reads as disabled.
 */
package com.valsavio.android.featuretoggles;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.TreeMap;

import javax.annotation.Nonnull;

public final class FeatureManager {
    
    /**
     * Static state shared by every caller; the case-insensitive order makes "Foo" and "foo" the
     * same key.
     */
    private static TreeMap<String, IFeatureToggle> sFeatureToggles =
                new TreeMap<String, IFeatureToggle>(String.CASE_INSENSITIVE_ORDER);
    
    private FeatureManager() {
    }

    public static void addToggle(@Nonnull IFeatureToggle featureToggle) {
        Guard.againstNull(featureToggle, "featureToggle");
        // A toggle whose name is already present, in any case, replaces the earlier toggle.
        sFeatureToggles.put(featureToggle.getName(), featureToggle);
    }

	static void clearToggles() {
	   sFeatureToggles.clear();
	}
	
    public static boolean isFeatureEnabled(IFeatureToggle feature) {
		return (feature != null) && (feature.enabled());
    }

    public static boolean isFeatureEnabled(String feature) {
    	return StringUtils.isNullOrEmpty(feature) ? false : isFeatureEnabled(sFeatureToggles.get(feature));
    }

    static int toggleCount() {
    	return sFeatureToggles.values().size();
    }
	
	public static void updateValues(IFeatureValueProvider valueProvider) {
    	for (IFeatureToggle feature : sFeatureToggles.values()) {
    		feature.accept(valueProvider);
    	}
    }
}
