/*
 * Gets the injector held by the application, which must implement ISystemInjectorContainer or the
 * cast fails.
 */
package com.valsavio.android.di;

import android.content.Context;

public class SystemInjectors {
	private SystemInjectors() {}

	public static SystemInjector getFromContext(Context context) {
		return ((ISystemInjectorContainer)context.getApplicationContext()).systemInjector();
	}
}
