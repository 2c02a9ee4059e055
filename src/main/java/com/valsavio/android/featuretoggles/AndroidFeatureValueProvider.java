/*
 * Supplies toggle values from Android boolean resources by looking up a BooleanToggle's name as a
 * resource id and, when one is found, setting the toggle to that resource's boolean.
 */
package com.valsavio.android.featuretoggles;

import android.content.Context;

import com.valsavio.android.AndroidScalarResourceProvider;

public class AndroidFeatureValueProvider implements IFeatureValueProvider {

	private final AndroidScalarResourceProvider mResourceProvider;
	
	public AndroidFeatureValueProvider(Context context) {
		mResourceProvider = new AndroidScalarResourceProvider(context);
	}
	
	@Override
	public void updateValue(BooleanToggle feature) {
		int resourceId = mResourceProvider.getBooleanResourceId(feature.getName());
		// An id of zero or below is treated as no matching resource, so the toggle keeps its
		// current value or default.
		if (resourceId > 0) { 
			feature.setValue(mResourceProvider.getBoolean(resourceId));
		}
	}

}
