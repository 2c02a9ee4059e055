/*
 * Copies native libraries from the lib/armeabi-v7a asset path into the writable library file store
 * and remembers, per name, which ones are already in place. copyLibrary does the work
 * synchronously under the instance lock. observeCopyLibrary wraps it to run on the io scheduler,
 * and observeCopyLibraries combines several such runs into one result. copyLibrary, hasCopied and
 * markCopied share the lowercase-keyed status map, so a name marked by any of them is skipped on
 * later calls.
 */
package com.valsavio.android;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@Singleton
public class LibraryCopier
{
	private static final Logger LOG = LoggerFactory.getLogger(LibraryCopier.class);

	private final IVFileManager mFileManager;
	private final IWritableVFileStore mLibFileStore;
	/**
	 * Keys are lowercased library names and only true is ever stored, so a failed copy leaves no
	 * entry and is tried again on the next call.
	 */
	private final LinkedHashMap<String, Boolean> mLibraryCopyStatus = new LinkedHashMap<>();

	@Inject
	public LibraryCopier(final IVFileManager fileManager, final IAndroidVFileStoreFactory androidVFileStoreFactory)
	{
		mFileManager = fileManager;
		mLibFileStore = androidVFileStoreFactory.getLibFileStore();
	}

	/**
	 * Copies the library from the armeabi-v7a asset folder to the internal library path.
	 *
	 * @return true if the library is available in the internal library path.
	 */
	public synchronized boolean copyLibrary(@Nonnull final String libraryName)
	{
		boolean copied = true;
		// This return also skips the asset lookup: once "gdx" has succeeded, a later call for
		// "GDX" returns true at once.
		if (hasCopied(libraryName))
		{
			return copied;
		}

		final String libraryFileName = LibraryLoader.getLibraryFileName(libraryName);
		final IVFilePath assetLibPath = VPaths.file("lib/armeabi-v7a/" + libraryFileName);
		final IVFile asset = mFileManager.getFile(assetLibPath);

		final IVFilePath libPath = VPaths.file(libraryFileName);
		final String libName = mLibFileStore.resolvePath(libPath);

		if (asset.exists())
		{
			try
			{
				LOG.debug("Attempting to copy {} to {}", asset, libName);
				// Success means the store handed back a file that is present; a null or missing
				// result counts as failure.
				copied = !VFiles.isNullOrMissing(VFileStores.copyIfDifferent(mLibFileStore, asset, libPath));
				if (!copied)
				{
					LOG.warn("Failed to copy {} to {}", asset, libName);
				}
			}
			catch (IOException e)
			{
				LOG.error("Error copying file. " + asset, e);
				copied = false;
			}
		}
		else
		{
			final FileNotFoundException ex = new FileNotFoundException("The virtual file was not found in any file store. "
				+ assetLibPath);
			CrashDetection.sendWarning(ex);

			// A missing asset is reported but is not fatal here: a copy already in the store from
			// an earlier run still counts as available.
			copied = mLibFileStore.hasFile(libPath);
			if (copied)
			{
				LOG.warn("External library file is missing. Using existing internal library file in {}", libName);
			}
			else
			{
				LOG.warn("Neither the external nor internal library file exists. {}", libraryName);
			}
		}

		if (copied)
		{
			markCopied(libraryName);
		}
		return copied;
	}

	/**
	 * The name is lowercased to match the way markCopied stores it.
	 */
	public synchronized boolean hasCopied(@Nonnull final String libraryName)
	{
		Guard.againstNullOrEmpty(libraryName, "libraryName");
		return Boolean.TRUE.equals(mLibraryCopyStatus.get(libraryName.toLowerCase()));
	}

	public synchronized void markCopied(@Nonnull final String libraryName)
	{
		Guard.againstNullOrEmpty(libraryName, "libraryName");
		mLibraryCopyStatus.put(libraryName.toLowerCase(), true);
	}

	public Observable<Boolean> observeCopyLibraries(final String... libraryNames)
	{
		// With no names there is nothing to copy, so the result is true without scheduling any
		// work.
		if (libraryNames.length == 0)
		{
			return Observable.just(true);
		}

		Observable<Boolean>[] copyLibraryObservables = new Observable[libraryNames.length];
		for (int i = 0; i < libraryNames.length; i++)
		{
			copyLibraryObservables[i] = observeCopyLibrary(libraryNames[i]);
		}

		// The copies are scheduled on the io scheduler; copyLibrary runs one at a time. reduce emits a single AND of all results
		// after every copy completes; an exception from any copy ends the stream with that error.
		return Observable
			.merge(copyLibraryObservables)
			.reduce(true, new Func2<Boolean, Boolean, Boolean>()
			{
				@Override
				public Boolean call(final Boolean acc, final Boolean copied)
				{
					// Example: the results true, false, true fold to false; only all true gives
					// true.
					return acc && copied;
				}
			});
	}

	public Observable<Boolean> observeCopyLibrary(@Nonnull final String libraryName)
	{
		return Observable
			.fromCallable(new Callable<Boolean>()
			{
				@Override
				public Boolean call() throws Exception
				{
					return copyLibrary(libraryName);
				}
			})
			.subscribeOn(Schedulers.io());
	}
}
