/*
 * Shared base for toggles that holds the name, checked by Guard.againstNullOrEmpty at
 * construction; FeatureManager uses this name as its lookup key, while subclasses decide enabled()
 * and accept.
 */
package com.valsavio.android.featuretoggles;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public abstract class BaseFeatureToggle implements IFeatureToggle {

    protected String mName;
    
    protected BaseFeatureToggle(@Nonnull String name) {
        mName = Guard.againstNullOrEmpty(name, "name");
    }
    
    public abstract boolean enabled();

	public abstract void accept(IFeatureValueProvider provider);
	
    public String getName() {
		return mName;
	}
}
