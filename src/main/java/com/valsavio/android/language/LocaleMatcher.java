/*
 * Picks the supported language code that best fits a system locale by trying three tests in order.
 * First it checks exact membership, then each supported code's matches against the system code,
 * then the system code's partialEquals against each supported code. It returns the first hit in
 * iteration order, or the given default when no test succeeds.
 */
package com.valsavio.android.language;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public final class LocaleMatcher
{
	private LocaleMatcher()
	{
		super();
	}

	public static String match(LanguageCode systemLanguage,
	                           Collection<LanguageCode> supportedLanguages,
	                           String defaultLanguage)
	{
		if (supportedLanguages.contains(systemLanguage))
		{
			return systemLanguage.getCode();
		}

		for (LanguageCode supportedLanguage : supportedLanguages)
		{
			if (supportedLanguage.matches(systemLanguage))
			{
				return supportedLanguage.getCode();
			}
		}

		for (LanguageCode supportedLanguage : supportedLanguages)
		{
			if (systemLanguage.partialEquals(supportedLanguage))
			{
				return supportedLanguage.getCode();
			}
		}

		return defaultLanguage;
	}

	public static String match(Locale systemLocale,
	                           Collection<String> supportedLanguageCodes,
	                           String defaultLocale)
	{
		// This overload converts the locale and each supported code to LanguageCode before
		// matching.
		LanguageCode language = LanguageCode.create(systemLocale);
		Collection<LanguageCode> supportedLanguages = LanguageCode.copyOf(supportedLanguageCodes);
		return match(language, supportedLanguages, defaultLocale);
	}
}
