/*
 * Builds ContentProxyService: each get() constructs a new service from the current server factory
 * and settings service providers, then applies the members injector to it. No instance is reused
 * across calls.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContentProxyServiceFactory implements Factory<ContentProxyService> {
	private final MembersInjector<ContentProxyService> membersInjector;
	private final Provider<IContentProxyServerFactory> serverFactoryProvider;
	private final Provider<ISettingsService> settingsProvider;

	public ContentProxyServiceFactory(MembersInjector<ContentProxyService> membersInjector, Provider<IContentProxyServerFactory> serverFactoryProvider, Provider<ISettingsService> settingsProvider) {
		// These null checks only take effect with JVM assertions enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert serverFactoryProvider != null;
		this.serverFactoryProvider = serverFactoryProvider;
		assert settingsProvider != null;
		this.settingsProvider = settingsProvider;
	}

	public ContentProxyService newInstance() {
		// Both providers are queried on every call, so the scoping of the server factory and
		// settings service is decided by those providers.
		return MembersInjectors.injectMembers(membersInjector, new ContentProxyService(serverFactoryProvider.get(), settingsProvider.get()));
	}

	public static Factory<ContentProxyService> create(MembersInjector<ContentProxyService> membersInjector, Provider<IContentProxyServerFactory> serverFactoryProvider, Provider<ISettingsService> settingsProvider) {
		return new ContentProxyServiceFactory(membersInjector, serverFactoryProvider, settingsProvider);
	}

	@Override
	public ContentProxyService get() {
		return newInstance();
	}

}
