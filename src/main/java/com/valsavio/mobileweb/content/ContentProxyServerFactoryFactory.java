/*
 * Builds a ContentProxyServerFactory on each get(): it fetches the settings service, file manager,
 * cache service and HTTP client from their providers and passes them to the constructor. It then
 * runs the members injector on the new object. Nothing is cached, so every call yields a distinct
 * factory, and whether the dependencies are shared depends on how the providers scope them.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vfs.IVFileManager;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContentProxyServerFactoryFactory implements Factory<ContentProxyServerFactory> {
	private final MembersInjector<ContentProxyServerFactory> membersInjector;
	private final Provider<ISettingsService> settingsProvider;
	private final Provider<IVFileManager> vFileManagerProvider;
	private final Provider<IContentCacheService> cacheServiceProvider;
	private final Provider<OkHttpClient> httpClientProvider;

	public ContentProxyServerFactoryFactory(MembersInjector<ContentProxyServerFactory> membersInjector, Provider<ISettingsService> settingsProvider, Provider<IVFileManager> vFileManagerProvider, Provider<IContentCacheService> cacheServiceProvider, Provider<OkHttpClient> httpClientProvider) {
		// These asserts only run when the JVM has assertions enabled; otherwise a null provider
		// fails later, when newInstance calls get on it.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert settingsProvider != null;
		this.settingsProvider = settingsProvider;
		assert vFileManagerProvider != null;
		this.vFileManagerProvider = vFileManagerProvider;
		assert cacheServiceProvider != null;
		this.cacheServiceProvider = cacheServiceProvider;
		assert httpClientProvider != null;
		this.httpClientProvider = httpClientProvider;
	}

	public ContentProxyServerFactory newInstance() {
		// Constructor injection happens first, then member injection through MembersInjectors,
		// whose result is returned.
		return MembersInjectors.injectMembers(membersInjector, new ContentProxyServerFactory(settingsProvider.get(), vFileManagerProvider.get(), cacheServiceProvider.get(), httpClientProvider.get()));
	}

	public static Factory<ContentProxyServerFactory> create(MembersInjector<ContentProxyServerFactory> membersInjector, Provider<ISettingsService> settingsProvider, Provider<IVFileManager> vFileManagerProvider, Provider<IContentCacheService> cacheServiceProvider, Provider<OkHttpClient> httpClientProvider) {
		return new ContentProxyServerFactoryFactory(membersInjector, settingsProvider, vFileManagerProvider, cacheServiceProvider, httpClientProvider);
	}

	@Override
	public ContentProxyServerFactory get() {
		return newInstance();
	}

}
