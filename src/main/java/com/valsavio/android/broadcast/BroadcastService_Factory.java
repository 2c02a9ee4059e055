/*
 * Dagger factory that builds a new BroadcastService on every get() call, reading the Application
 * from the supplied provider at that moment.
 */
package com.valsavio.android.broadcast;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastService_Factory
implements Factory<BroadcastService> {
	private final Provider<Application> contextProvider;

	public BroadcastService_Factory(
	Provider<Application> contextProvider) { 
		// This assert runs only when assertions are enabled; otherwise a null provider fails
		// later, in get().
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<BroadcastService> create(
	Provider<Application> contextProvider) {
    	return new BroadcastService_Factory(contextProvider);
	}

	@Override
	public BroadcastService get() {
		return new BroadcastService(contextProvider.get());
	}
}
