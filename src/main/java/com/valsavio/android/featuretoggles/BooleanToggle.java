/*
 * A toggle with a fixed default that a value provider may override: accept hands this toggle to
 * the provider, which may call setValue, and enabled() then prefers that value over the default.
 */
package com.valsavio.android.featuretoggles;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;

public class BooleanToggle extends BaseFeatureToggle {

    private boolean mDefault = false;
    /**
     * Absent until setValue is called; once set, it is never cleared.
     */
    private Optional<Boolean> mValue = Optional.absent(); 

    private BooleanToggle(@Nonnull String name) {
        super(name);
    }

    @Nonnull public static BooleanToggle createOff(@Nonnull String name) {
        return new BooleanToggle(name);
    }

    @Nonnull public static BooleanToggle createOn(@Nonnull String name) {
        BooleanToggle result = new BooleanToggle(name);
        result.mDefault = true;
        return result;
    }

	@Override
	public void accept(IFeatureValueProvider valueProvider) {
		valueProvider.updateValue(this);
	}
	
	@Override
    public boolean enabled() {
        // Before any setValue, mValue is absent, so a createOn toggle reports true and a createOff
        // toggle reports false.
        return mValue.or(mDefault).booleanValue();
    }

	void setValue(boolean value) {
        mValue = Optional.of(value);
	}
}
