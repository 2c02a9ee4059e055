/*
 * Builds a new ContentCacheService on every get(), taking the file store factory from its provider
 * each time, so no instance is shared between calls and each one repeats the free-space check.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentCacheServiceFactory implements Factory<ContentCacheService> {

	private final Provider<IAndroidVFileStoreFactory> fileSystem;

	public ContentCacheServiceFactory(Provider<IAndroidVFileStoreFactory> fileSystem) {
		assert fileSystem != null;
		this.fileSystem = fileSystem;
	}

	public ContentCacheService newService() {

		return new ContentCacheService(fileSystem.get());
	}

	public static Factory<ContentCacheService> create(Provider<IAndroidVFileStoreFactory> fileSystem) {
		return new ContentCacheServiceFactory(fileSystem);
	}

	@Override
	public ContentCacheService get() {
		return newService();
	}

}
