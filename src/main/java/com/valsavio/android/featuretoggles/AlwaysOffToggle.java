/*
 * A toggle that is always disabled: enabled() returns false and accept ignores the value provider,
 * so FeatureManager.updateValues never changes it.
 */
package com.valsavio.android.featuretoggles;

import javax.annotation.Nonnull;

public class AlwaysOffToggle extends BaseFeatureToggle {

    private AlwaysOffToggle(@Nonnull String name) {
        super(name);
    }

    public static IFeatureToggle create(@Nonnull String name) {
        return new AlwaysOffToggle(name);
    }

	@Override
	public void accept(IFeatureValueProvider valueProvider) {
	}

    @Override
    public boolean enabled() {
        return false;
    }
}
