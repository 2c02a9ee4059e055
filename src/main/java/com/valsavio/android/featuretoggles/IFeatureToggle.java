/*
 * A named toggle that reports enabled() and lets a value provider update it through accept.
 */
package com.valsavio.android.featuretoggles;

public interface IFeatureToggle {
    boolean enabled();
	void accept(IFeatureValueProvider provider);
	String getName();
}
