package com.badlogic.gdx.utils;

import android.content.Context;

import com.valsavio.android.LibraryLoader;

import java.lang.reflect.Field;
import java.util.Set;

public class ValsaVioGdxLoader
{
	/**
	 * Library names omit the "lib" prefix and ".so" suffix, as System.loadLibrary expects.
	 */
	public static final String ANDROID_GL20_NATIVE_LIBRARY = "androidgl20";
	public static final String GDX_NATIVE_LIBRARY = "gdx";
	public static final String GDX_FREETYPE_NATIVE_LIBRARY = "gdx-freetype";

	private static final String[] GDX_LIB_NAMES = { 
		GDX_NATIVE_LIBRARY, 
		ANDROID_GL20_NATIVE_LIBRARY, 
		GDX_FREETYPE_NATIVE_LIBRARY
	};

	// disable native library loading during static init
	static 
	{
		// Runs when the class is first used, so libgdx skips its own native loading even before
		// load() is called.
		GdxNativesLoader.disableNativesLoading = true;
	}

	/**
	 * this must be called before any other call to gdx-libgdx, because it makes sure all native libraries are loaded.
	 *
	 * @throws UnsatisfiedLinkError if the library was not found.
	 */
	public static void load(Context context)
	{
		// disable native library loading
		GdxNativesLoader.disableNativesLoading = true;

		// Libraries load in array order. A failure throws out of the loop, so later libraries are
		// neither loaded nor marked.
		for (String libraryName : GDX_LIB_NAMES)
		{
			LibraryLoader.loadLibrary(context, libraryName);

			// mark as loaded on gdx library loader, so no native loading is tried in case
			// loadLibrary() was called elsewhere
			markLoaded(libraryName);
		}
	}

	/**
	 * libGDX 0.9.9 keeps its set of loaded libraries private and has no call to add to it. On
	 * Android it keeps the names as given.
	 */
	@SuppressWarnings("unchecked")
	private static void markLoaded(String libraryName)
	{
		try
		{
			final Field loaded = SharedLibraryLoader.class.getDeclaredField("loadedLibraries");
			loaded.setAccessible(true);
			((Set<String>) loaded.get(null)).add(libraryName);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
