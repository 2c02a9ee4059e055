/*
 * Called by BooleanToggle.accept so the provider can set that toggle's value.
 */
package com.valsavio.android.featuretoggles;

public interface IFeatureValueProvider {
	void updateValue(BooleanToggle feature);
}
