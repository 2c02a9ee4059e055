/*
 * Stores a locale string under "localeValue" in private shared preferences named after the
 * application's package, and applies it to an activity. The stored value, or a caller-supplied
 * default, is split into language and country. The resulting locale is set as the JVM default and
 * pushed into the activity's base resources configuration.
 */
package com.valsavio.android.language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.valsavio.android.util.StringUtils;

import java.util.Locale;

import javax.annotation.Nonnull;

public final class LanguageUtils
{
	static String LOCAL_STORAGE_KEY = "localeValue";

	private LanguageUtils()
	{
		super();
	}

	public static boolean saveDefaultLocale(Context context, @Nonnull String locale)
	{
		return saveDefaultLocale(context.getSharedPreferences(context.getApplicationContext().getApplicationInfo().packageName, Context.MODE_PRIVATE), locale);
	}

	public static boolean saveDefaultLocale(SharedPreferences sharedPreferences, @Nonnull String locale)
	{
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(LOCAL_STORAGE_KEY, locale);
		// apply writes asynchronously, so the method returns true without knowing whether the
		// write reached storage.
		edit.apply();
		return true;
	}

	@Deprecated
	public static boolean setLocale(@Nonnull String locale, SharedPreferences sharedPreferences)
	{
		return saveDefaultLocale(sharedPreferences, locale);
	}

	@Nonnull
	static Locale updateDefaultLocale(SharedPreferences sharedPreferences, String defaultLocale)
	{
		String currentLocale = sharedPreferences.getString(LOCAL_STORAGE_KEY, defaultLocale);
		String lang = currentLocale;
		String country = null;

		// Only a dash after the first character splits the string. "pt-br" becomes language "pt"
		// with country "br", while "en" and "-x" stay whole language codes.
		int splitLocation = currentLocale.indexOf('-');
		if (splitLocation > 0)
		{
			country = lang.substring(splitLocation + 1);
			lang = lang.substring(0, splitLocation);
		}

		return StringUtils.hasValue(country)
			? new Locale(lang, country)
			: new Locale(lang);
	}

	public static void updateLocale(Activity context, String defaultLocale)
	{
		updateLocale(context.getSharedPreferences(context.getApplicationContext().getApplicationInfo().packageName, Context.MODE_PRIVATE), context, defaultLocale);
	}

	public static void updateLocale(SharedPreferences sharedPreferences, Activity context, String defaultLocale)
	{
		Locale newValue = updateDefaultLocale(sharedPreferences, defaultLocale);
		// The JVM default is changed as well as the resources configuration, so later
		// Locale.getDefault calls see the new value.
		Locale.setDefault(newValue);

		Configuration config = new Configuration();
		config.locale = newValue;
		context.getBaseContext()
			.getResources()
			.updateConfiguration(
				config,
				context.getBaseContext()
					.getResources()
					.getDisplayMetrics());
	}
}
