package com.valsavio.android;

import android.content.Context;

import com.valsavio.android.util.Guard;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LibraryLoader
{
	private static final Logger LOG = LoggerFactory.getLogger(LibraryLoader.class);
	/**
	 * Process-wide load status keyed by lowercased library name, matching the one-time loading of
	 * native libraries per process.
	 */
	private static final ConcurrentHashMap<String, Boolean> mLibraryLoadStatus = new ConcurrentHashMap<>();

	public static final String LIB_DIR = "lib";

	private LibraryLoader() {}

	/**
	 * @param libraryName The name of the library (without "lib" prefix or ".so" suffix).
	 *
	 * @return The platform-specific filename.
	 */
	public static String getLibraryFileName(@Nonnull final String libraryName)
	{
		Guard.againstNullOrEmpty(libraryName, "libraryName");
		// For example, "gdx" becomes "libgdx.so".
		return "lib" + libraryName + ".so";
	}

	public static boolean hasLoaded(@Nonnull final String libraryName)
	{
		Guard.againstNullOrEmpty(libraryName, "libraryName");
		return Boolean.TRUE.equals(mLibraryLoadStatus.get(libraryName.toLowerCase()));
	}

	/**
	 * Loads the library from the library path, falling back to the app's private library directory.
	 *
	 * @see System#loadLibrary(String)
	 *
	 * @throws UnsatisfiedLinkError if the library was not found.
	 */
	public static void loadLibrary(@Nonnull final Context context, @Nonnull final String libraryName)
		throws UnsatisfiedLinkError
	{
		if (hasLoaded(libraryName))
		{
			return;
		}
		try
		{
			// attempt to link lib from lib path
			System.loadLibrary(libraryName);
			markLoaded(libraryName);
		}
		catch (UnsatisfiedLinkError ex)
		{
			// Context is needed only for the fallback, so a null context passes when the first
			// load succeeds.
			Guard.againstNull(context, "context");
			// getDir creates the directory if it is missing and prefixes its name with "app_".
			final File libFile = new File(context.getDir(LIB_DIR, Context.MODE_PRIVATE), getLibraryFileName(libraryName));
			if (!libFile.exists())
			{
				final String message = "Error loading library. File does not exist." + libFile;
				LOG.warn(message);
				// Rethrows the original error from System.loadLibrary.
				throw ex;
			}

			try
			{
				System.load(libFile.getAbsolutePath());
				markLoaded(libraryName);

				LOG.info("Loaded library {} from {}", libraryName, libFile);
			}
			catch (UnsatisfiedLinkError ex2)
			{
				LOG.warn("Error loading library. " + libFile, ex2);
				throw ex2;
			}
		}
	}

	public static void markLoaded(@Nonnull final String libraryName)
	{
		Guard.againstNullOrEmpty(libraryName, "libraryName");
		// putIfAbsent keeps any existing entry; the stored value is always true.
		mLibraryLoadStatus.putIfAbsent(libraryName.toLowerCase(), true);
	}

	/**
	 * Clears only the bookkeeping. Native libraries already loaded stay loaded.
	 */
	static void reset()
	{
		mLibraryLoadStatus.clear();
	}

	/**
	 * Try to load a library.
	 *
	 * @return true if success.
	 */
	public static boolean tryLoadLibrary(@Nonnull final Context context, @Nonnull final String libraryName)
	{
		try
		{
			loadLibrary(context, libraryName);
			// success
			return true;
		}
		catch (UnsatisfiedLinkError ex)
		{
			return false;
		}
	}
}
