/*
 * A toggle that is always enabled: enabled() returns true and accept ignores the value provider,
 * so updateValues never changes it.
 */
package com.valsavio.android.featuretoggles;

import javax.annotation.Nonnull;

public class AlwaysOnToggle extends BaseFeatureToggle {

    private AlwaysOnToggle(@Nonnull String name) {
        super(name);
    }

    public static IFeatureToggle create(@Nonnull String name) {
        return new AlwaysOnToggle(name);
    }

	@Override
	public void accept(IFeatureValueProvider valueProvider) {
	}

    @Override
    public boolean enabled() {
        return true;
    }
}
