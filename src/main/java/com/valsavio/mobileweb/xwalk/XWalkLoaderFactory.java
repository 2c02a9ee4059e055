/*
 * Dagger-style factory that builds a new XWalkLoader on each get or provide call, taking an
 * Application and a LibraryCopier from its providers at that moment. The loader then keeps the
 * application context. When the embedded Crosswalk feature is on, the loader also marks the
 * library as already copied.
 */
package com.valsavio.mobileweb.xwalk;

import android.app.Application;

import com.valsavio.android.LibraryCopier;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class XWalkLoaderFactory implements Factory {
	private final Provider<Application> applicationProvider;
	private final Provider<LibraryCopier> copierProvider;
	
	public XWalkLoaderFactory(Provider<Application> applicationProvider, Provider<LibraryCopier> copierProvider) {
		// assert statements run only when Java assertions are enabled.
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
		assert copierProvider != null;
		this.copierProvider = copierProvider;
	}
	
	public static Factory<XWalkLoader> create(Provider<Application> applicationProvider, Provider<LibraryCopier> copierProvider) {
		return new XWalkLoaderFactory(applicationProvider, copierProvider);
	}
	
	public XWalkLoader provide() {
		return new XWalkLoader((Application) this.applicationProvider.get(), 
								(LibraryCopier) this.copierProvider.get());
	}
	
	@Override
	public Object get() {
		return provide();
	}
}
