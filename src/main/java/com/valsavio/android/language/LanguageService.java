/*
 * Loads translated UI strings from per-language XML files in the virtual file system and answers
 * lookups that fall back from the current language to the default language. Language settings
 * arrive through a subscription to the settings service, and each settings value can also narrow
 * the set of supported languages. doInitialize starts that service and loads the default map
 * before the current one, because the current lookup chain is built on top of the default map.
 * Changing the language saves the choice, rebuilds the chain, publishes it through an observable
 * value and then emits a change event.
 */
package com.valsavio.android.language;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.settings.ILanguageSettings;
import com.valsavio.android.settings.ISettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.LanguageSettings;
import com.valsavio.android.util.ObservableValue;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class LanguageService extends StartableService implements IDisposable, ILanguageService
{
	private static final Logger LOG = LoggerFactory.getLogger(LanguageService.class);

	private static final String FILE_NAME = "strings-";
	private static final String FILE_EXT = ".xml";
	private static final String FILE_DIR = "";

	private IVFileManager mFileManager;

	private ISettingsService mSettingsService;

	/**
	 * Replaced as a whole by each settings value; until the first one arrives, a fresh
	 * LanguageSettings instance supplies the codes.
	 */
	private ILanguageSettings mCurrentLanguageSettings;

	/**
	 * Parsed from the default language's file. mCurrentLanguageStrings is this same object when
	 * the current and default codes are equal, and a separately parsed map otherwise.
	 */
	private ITranslationMap mDefaultStrings;
	private ITranslationMap mCurrentLanguageStrings;
	private PublishSubject<LanguageChangedEvent> mLanguageChanged;

	/**
	 * Holds the chained map that every lookup reads. It starts as Translations.EMPTY, so lookups
	 * made before initialization get that map's answers.
	 */
	private ObservableValue<ITranslationMap> mCurrentTranslations;
	private LanguageSet mSupportedLanguages;

	/**
	 * Master list of every language this service knows, with native display names. Per-instance
	 * supported sets are copies of it or filtered subsets of it; codes are never added beyond it.
	 */
	private static final LanguageSet sAllSupportedLanguages = new LanguageSet();
	private SubscriptionManager mSubscriptionManager;

	static
	{
		sAllSupportedLanguages.add("en", "English");
		sAllSupportedLanguages.add("da", "Dansk");
		sAllSupportedLanguages.add("de", "Deutsch");
		sAllSupportedLanguages.add("es", "Español");
		sAllSupportedLanguages.add("id", "Bahasa Indonesia");
		sAllSupportedLanguages.add("ja", "日本語");
		sAllSupportedLanguages.add("ko", "한국어");
		sAllSupportedLanguages.add("nl", "Nederlands");
		sAllSupportedLanguages.add("pt", "Português europeu");
		sAllSupportedLanguages.add("pt-br", "Português (Brasil)");
		sAllSupportedLanguages.add("ru", "Pусский");
		sAllSupportedLanguages.add("sv", "Svenska");
		sAllSupportedLanguages.add("th", "ภาษาไทย");
		sAllSupportedLanguages.add("vi", "Tiếng Việt");
		sAllSupportedLanguages.add("zh", "简体中文");
		sAllSupportedLanguages.add("fi", "Suomi");
		sAllSupportedLanguages.add("no", "Norsk");
		sAllSupportedLanguages.add("ka", "ქართული");
		sAllSupportedLanguages.add("hr", "Hrvatski");
		sAllSupportedLanguages.add("bg", "български език");
		sAllSupportedLanguages.add("tr", "Türkçe");
		sAllSupportedLanguages.add("hu", "Magyar");
		sAllSupportedLanguages.add("el", "Ελληνικά");
		sAllSupportedLanguages.add("hi", "हिन्दी");
		sAllSupportedLanguages.add("cs", "Čeština");
		sAllSupportedLanguages.add("it", "Italiano");
		sAllSupportedLanguages.add("lv", "Latvijas");
		sAllSupportedLanguages.add("fr", "Français");
		sAllSupportedLanguages.add("sk", "Slovenský");
		sAllSupportedLanguages.add("pl", "Polski");
		sAllSupportedLanguages.add("sl", "Slovenščina");
		sAllSupportedLanguages.add("zh-tw", "中文（繁體）");
	}

	@Inject
	public LanguageService(
		@Nonnull IVFileManager fileManager,
		@Nonnull ISettingsService settingsService
	)
	{
		mCurrentLanguageSettings = new LanguageSettings();
		mLanguageChanged = PublishSubject.create();
		mCurrentTranslations = new ObservableValue<ITranslationMap>(Translations.EMPTY);
		// Each instance starts with all known languages until a settings value narrows them.
		mSupportedLanguages = new LanguageSet(sAllSupportedLanguages);
		mFileManager = fileManager;
		mSettingsService = settingsService;

		mSubscriptionManager = new SubscriptionManager(LOG);
		// Each settings value replaces the language settings, the supported subset and the default
		// strings. The current-language map is rebuilt only by doInitialize or setCurrentLanguage.
		mSubscriptionManager.subscribeToValueOnly(mSettingsService.values(), new Action1<ISettings>()
		{
			@Override
			public void call(ISettings iSettings)
			{
				onSettingsChanges(iSettings);
			}
		});
	}

	private void loadDefaultStrings()
	{
		IVFile defaultLanguageFile = getStringFile(mCurrentLanguageSettings.getDefaultLanguage());
		mDefaultStrings = parseStringsFile(defaultLanguageFile);
	}

	private void loadStrings()
	{
		String currentLanguage = getCurrentLanguage();

		LOG.info("Current language set to [{}]", currentLanguage);

		// This is a case-sensitive comparison. When the codes are equal, the default map is reused
		// instead of parsing the same file twice.
		if (!mCurrentLanguageSettings.getDefaultLanguage().equals(currentLanguage))
		{
			IVFile defaultLanguageFile = getStringFile(currentLanguage);
			mCurrentLanguageStrings = parseStringsFile(defaultLanguageFile);
		}
		else
		{
			mCurrentLanguageStrings = mDefaultStrings;
		}

		// fall back to the default language strings if a string cannot be found
		mCurrentTranslations.set(Translations.chain(mCurrentLanguageStrings, mDefaultStrings));
	}

	private void saveLanguage(String language)
	{
		mCurrentLanguageSettings.setCurrentLanguage(language);
		mCurrentLanguageSettings.commit();
	}

	/**
	 * Keeps the requested codes found in the master list, in the order given, and drops unknown
	 * codes and repeats. For example, ["de", "xx", "DE"] yields a set holding only Deutsch. An
	 * empty collection gives an empty set.
	 */
	LanguageSet buildSupportedLanguage(Collection<String> languageCodes)
	{
		LanguageSet set = new LanguageSet();
		if (0 != languageCodes.size())
		{
			for (String languageCode : languageCodes)
			{
				LanguageInfo lang = sAllSupportedLanguages.getLanguage(languageCode);
				if (lang != null)
				{
					set.add(lang);
				}
			}
		}
		return set;
	}

	LanguageSet buildSupportedLanguage(String... languageCodes)
	{
		return buildSupportedLanguage(StringUtils.toList(languageCodes));
	}

	@Override
	public void dispose()
	{
		// The result of Disposer.dispose is stored back into the field. The settings and file
		// manager references are dropped, so no later file load has a manager to use.
		mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
		mSettingsService = null;
		mFileManager = null;
	}

	@Override
	protected void doInitialize()
	{
		// Starts the settings service before any file is read. The default map must be loaded
		// before loadStrings runs, because loadStrings chains the current map onto it.
		mSettingsService.start();
		loadDefaultStrings();
		loadStrings();
	}

	@Override
	public String getCurrentLanguage()
	{
		String currentLanguage = mCurrentLanguageSettings.getCurrentLanguage();
		// With no stored choice, the system locale is matched against the supported codes, falling
		// back to the default language. The result is committed so later calls return it directly,
		// which means this getter can write settings.
		if (StringUtils.isNullOrEmpty(currentLanguage))
		{
			Locale systemLocale = Locale.getDefault();
			currentLanguage = LocaleMatcher.match(systemLocale,
				mSupportedLanguages.getLanguageCodes(),
				mCurrentLanguageSettings.getDefaultLanguage());
			LOG.info("Current language was not set previously. Matched system language [{}] to [{}]",
				systemLocale,
				currentLanguage);
			saveLanguage(currentLanguage);
		}

		return currentLanguage;
	}

	@Override
	public String getDefaultLanguage()
	{
		// Lowercased on return; loadStrings compares against the raw settings value.
		return mCurrentLanguageSettings.getDefaultLanguage().toLowerCase();
	}

	@Override
	public String getLanguage()
	{
		return getTranslations().getLanguage();
	}

	@Override
	public String getLanguageDisplayText(String languageCode)
	{
		LanguageInfo language = mSupportedLanguages.getLanguage(languageCode);
		// Returns null for codes outside the current supported set.
		return language != null ? language.getDisplayText() : null;
	}

	@Nonnull
	@Override
	public String getString(@Nonnull String id)
	{
		return getTranslations().getString(id);
	}

	@Nonnull
	@Override
	public String getStringByLang(@Nonnull String id, @Nonnull String lang)
	{
		return getTranslations().getStringByLang(id, lang);
	}

	protected IVFile getStringFile(String language)
	{
		// Builds the prefix, code and extension into one name; for example, "pt-br" gives
		// "strings-pt-br.xml".
		IVFilePath path = VPaths.file(FILE_NAME + language + FILE_EXT);
		return mFileManager.getFile(path);
	}

	@Override
	public LanguageSet getSupportedLanguages()
	{
		return mSupportedLanguages;
	}

	@Override
    public Collection<String> getSystemLanguages()
    {
        // Insertion-ordered set of current, then default, then fallback, with repeats dropped. For
        // example, current "DE", default "en" and fallback "en" give [de, en]. The fallback code
        // is added as stored, without lowercasing.
        LinkedHashSet<String> languages = new LinkedHashSet<>();
        languages.add(getCurrentLanguage().toLowerCase());
        languages.add(getDefaultLanguage().toLowerCase());
        languages.add(mCurrentLanguageSettings.getFallbackLanguage());
        return languages;
    }

	@Override
	public String getTranslation(String id)
	{
		return getString(id);
	}

	@Override
	public ITranslationMap getTranslations()
	{
		return mCurrentTranslations.get();
	}

	@Override
	public boolean hasString(String id)
	{
		return getTranslations().hasString(id);
	}

	@Override
	public boolean hasTranslation(String id)
	{
		// Checks only the current-language map. A string present only in the default language
		// therefore counts as untranslated here, unlike hasString, which asks the chained map.
		return mCurrentLanguageStrings.hasString(id);
	}

	@Override
	public boolean isLanguageSupported(String language)
	{
		return mSupportedLanguages.hasLanguage(language);
	}

	@Override
	public Observable<LanguageChangedEvent> languageChanged()
	{
		return mLanguageChanged;
	}

	void onSettingsChanges(ISettings settings)
	{
		mCurrentLanguageSettings = settings.getLanguage();
		// Only the default map is reloaded here. The chain returned by getTranslations keeps the
		// maps it was built from until loadStrings runs again.
		mSupportedLanguages = buildSupportedLanguage(mCurrentLanguageSettings.getSupportedLanguages());
		loadDefaultStrings();
	}

	protected ITranslationMap parseStringsFile(IVFile target)
	{
		// Holds the file's path once it is known, so the warning can name it.
		String targetContent = "";

		try
		{
			// A missing file is not treated as an error: it falls through to Translations.EMPTY,
			// as a read failure does.
			if (VFiles.hasFile(target))
			{
				targetContent = target.getPath().getPath();
				LOG.trace("Loading strings from {}", target.getPath());
				return StringFileParser.parse(VFiles.readUtf8(target), target.getPath());
			}
		}
		catch (IOException e)
		{
			LOG.warn("Unable to read content from [" + targetContent + "].", e);
		}
		return Translations.EMPTY;
	}

	@Override
	public void setCurrentLanguage(String language) throws UnsupportedLanguageException
	{
		// Null, empty or whitespace-only codes are rejected with no code in the exception; codes
		// outside the supported set are rejected with the code.
		if (StringUtils.isNullOrEmpty(language) || language.trim().isEmpty())
		{
			throw new UnsupportedLanguageException();
		}

		if (!isLanguageSupported(language))
		{
			throw new UnsupportedLanguageException(language);
		}

		// Reading the current language may itself save a system-matched code before the comparison
		// runs.
		String currentLanguage = getCurrentLanguage();

		// The same code in any letter case is a no-op: nothing is saved, reloaded or emitted.
		if (!currentLanguage.equalsIgnoreCase(language))
		{
			LOG.info("Changing language from [{}] to [{}]", currentLanguage, language);

			// The code is saved before loading, because loadStrings reads it back from settings.
			// The event goes out last, so subscribers see the new translations.
			saveLanguage(language);
			loadStrings();
			mLanguageChanged.onNext(new LanguageChangedEvent(currentLanguage, language));
		}
	}

	@Override
	public Observable<ITranslationMap> translationsUpdated()
	{
		// Emits through the ObservableValue's change stream, which is fed by the set call in
		// loadStrings.
		return mCurrentTranslations.changed();
	}
}
