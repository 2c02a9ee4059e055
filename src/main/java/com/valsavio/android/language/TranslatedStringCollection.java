/*
 * In-memory translation map for a single language, keyed by string id without regard to case. The
 * language code is "en" until it is set.
 */
package com.valsavio.android.language;

import com.valsavio.android.util.Guard;

import java.util.TreeMap;

import javax.annotation.Nonnull;

public class TranslatedStringCollection implements ITranslationMap
{
	private final TreeMap<String, String> mLocalStrings;
	private String mLanguageCode;

	public TranslatedStringCollection()
	{
		super();
		mLanguageCode = "en";
		mLocalStrings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	}

	public TranslatedStringCollection(@Nonnull String languageCode)
	{
		this();
		setLanguageCode(languageCode);
	}

	public void addString(@Nonnull String id, @Nonnull String value)
	{
		// Both arguments are checked by Guard before storing; re-adding an id, in any letter case,
		// overwrites its value.
		Guard.againstNullOrEmpty(id, "id");
		Guard.againstNull(value, "value");

		mLocalStrings.put(id, value);
	}

	@Override
	public String getLanguage()
	{
		return getLanguageCode();
	}

	public String getLanguageCode()
	{
		return mLanguageCode;
	}

	@Nonnull
	@Override
	public String getString(@Nonnull String id)
	{
		Guard.againstNull(id, "id");

		String value = mLocalStrings.get(id);
		// A missing id returns the id itself, so getString("game_load_error") gives
		// "game_load_error" when that entry is absent.
		return value == null
			? id
			: value;
	}

	@Nonnull
	@Override
	public String getStringByLang(@Nonnull String id, @Nonnull String lang)
	{
		// The lang argument is ignored, since this map holds only one language.
		return getString(id);
	}

	@Override
	public boolean hasString(String id)
	{
		Guard.againstNull(id, "id");

		return mLocalStrings.containsKey(id);
	}

	void setLanguageCode(String languageCode)
	{
		this.mLanguageCode = Guard.againstNullOrEmpty(languageCode, "languageCode");
	}

	public int size()
	{
		return mLocalStrings.size();
	}
}
