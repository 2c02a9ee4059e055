package com.valsavio.android.language;

import com.valsavio.android.IStartable;

import java.util.Collection;

import rx.Observable;

/**
 * Implementations also answer ITranslationMap calls and must be started through IStartable. Codes
 * are plain strings, and the examples use language-country form such as "en-US".
 * LanguageCode.create splits that form at the first '-'.
 */
public interface ILanguageService extends IStartable, ITranslationMap {
    /**
     * Gets the current language code (ISO 639-1).
     * <ul>
     *     <li>e.g. Chinese = zh-CN (Chinese, People's Republic of China)</li>
     *     <li>e.g. English = en-US (English, United States)</li>
     *     <li>e.g. Spanish = es-ES (Spanish, Spain)</li>
     * </ul>
     *
     * @return ISO 639-1 language code.
     */
    String getCurrentLanguage();

    /**
     * The default / fall back language to be used when the current language is not supported by the game.
     * @return ISO 639-1 language / culture code (e.g. en-US).
     */
    String getDefaultLanguage();

    /**
     * Gets the language display text to show to the user for a given language.
     *
     * @param languageCode ISO 639-1 language code.
     * @return Display text in the specified language.
     */
    String getLanguageDisplayText(String languageCode);

    /**
     * Gets the collection of language / cultures supported by this game client.
     *
     * @return Set of languages supported by the game client.
     */
    LanguageSet getSupportedLanguages();

    /**
     * The collection of languages as specified by the OS the game is running on.
     * <p>
     * This may not be a valid language code, and can provide more precise / detailed information than the actual translations supported by the game.
     * <ul>
     *     <li>e.g. en-IN (English, India)</li>
     *     <li>e.g. en-SG (English, Singapore)</li>
     * </ul>
     *
     * @return Collection of languages that best matches the OS language code setting.
     */
    Collection<String> getSystemLanguages();

    /**
     * Gets the translation for a given key set in the game strings using the current language (ISO 639-1).
     *
     * @param key Key of the translation to be found.
     * @return Translation set to display in the current language.
     * @see #getCurrentLanguage()
     */
    String getTranslation(String key);

    /**
     * Returns the translations as an ITranslationMap. translationsUpdated emits a new map when
     * they change, so holding on to an old one can give outdated strings.
     */
    ITranslationMap getTranslations();

    /**
     * Gets an observable to subscribe to when the language has changed.
     * @return Event containing previous and current language relating to the change.
     */
    Observable<LanguageChangedEvent> languageChanged();

    /**
     * Gets an observable to subscribe to when language translations have been updated.
     * @return {@link ITranslationMap} containing new translations.
     */
    Observable<ITranslationMap> translationsUpdated();

    /**
     * {@inheritDoc}
     */
    @Override
    boolean hasString(String id);

    /**
     * Checks if a given language / culture code is recognized and supported by this game.
     *
     * @param languageCode Code of the language (ISO 639-1) to check for support.
     * @return True if the language / culture is supported, false if it is not.
     */
    boolean isLanguageSupported(String languageCode);

    /**
     * Sets the current language according to the user's preference.
     *
     * @param languageCode Code of the language (ISO 639-1) to set as current.
     * @throws UnsupportedLanguageException If the language is unsupported by the game.
     */
    void setCurrentLanguage(String languageCode) throws UnsupportedLanguageException;

    /**
     * Checks if a translation exists for a given key using the current language (ISO 639-1).
     * <p>
     * To get the translated string, use {@link #getTranslation(String)}.
     *
     * @param key Key of the translation to be found.
     * @return True if a value translation for the key exists, false if not.
     * @see #getTranslation(String)
     * @see #getCurrentLanguage()
     */
    boolean hasTranslation(String key);
}
