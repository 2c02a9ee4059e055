/*
 * Caches proxied content as files in a writable virtual file store, but only if the store reported
 * enough free space at construction. The free-space check runs once, so every later read, write
 * and delete consults the fixed enabled flag. When the cache is disabled, these calls return null
 * or false. Reads and writes pass straight through to the store, and dispose drops the store
 * reference.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.beam.ByteSize;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFiles;

import java.io.IOException;

import javax.inject.Inject;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentCacheService implements IContentCacheService {


	private static final Logger LOG = LoggerFactory.getLogger(ContentCacheService.class);
	/**
	 * Free space demanded once in the constructor; the write methods do not consult it.
	 */
	private static final int MAX_CACHE_BYTES = ByteSize.mb(50);

	private final boolean enabled;

	private IWritableVFileStore store;

	@Inject
	public ContentCacheService(IAndroidVFileStoreFactory fileSystem) {
		// Uses the platform's external file store as the cache location.
		this(fileSystem.getExternalFileStore());
	}

	public ContentCacheService(IWritableVFileStore cacheStore) {

		store = cacheStore;

		enabled = hasSufficientSpace(MAX_CACHE_BYTES);

		if (!enabled) {
			LOG.warn("Cache disabled due to insufficient space.");
		}
	}

	@Override
	public IVFile readFile(IVFilePath path) throws IOException {

		IVFile file = null;

		if (enabled) {
			// The store's result is returned as is, even when VFiles.hasFile reports no file, so
			// callers check for presence themselves.
			file = store.getFile(path, null);

			if ( VFiles.hasFile(file)) {
				LOG.debug("Read file {} from cache. {}", path, file);
			}
		}

		return file;
	}

	@Override
	public IVFile writeFile(IVFilePath path, IVFile source) throws IOException {

		IVFile stored;

		if (!enabled) {
			stored = null;
		} else {
			stored = store.writeFile(source, path, true);

			LOG.debug("Stored file {} in cache. {}", path, stored);
		}

		return stored;
	}

	@Override
	public IVFile writeFile(IVFilePath path, BufferedSource data) throws IOException {

		IVFile stored;

		if (!enabled) {
			stored = null;
		} else {
			stored = store.writeFile(data, path, true);

			LOG.debug("Stored file {} in cache. {}", path, stored);
		}

		return stored;
	}

	@Override
	public boolean hasSufficientSpace(long requiredBytes ) {
		return store.hasSufficientSpaceAvailable(requiredBytes);
	}


	@Override
	public boolean deleteFile(IVFilePath path) throws IOException {

		final boolean success;

		if (!enabled) {
			success = false;
		} else {
			success = store.deleteFile(path);

			if (success) {
				LOG.warn("Removed file {} from cache. {}", path);
			}
		}

		return success;
	}

	@Override
	public void dispose() {
		store = null;
	}
}
