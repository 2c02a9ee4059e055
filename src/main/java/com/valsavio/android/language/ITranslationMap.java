package com.valsavio.android.language;

import javax.annotation.Nonnull;

/**
 * getString never returns null. A missing id comes back as the id itself, so only hasString can
 * tell a missing entry from a value equal to its key.
 */
public interface ITranslationMap {
    /**
     * Has no contract of its own. AndroidResourceTranslationMap returns null here, so callers must
     * allow for that.
     */
    String getLanguage();

    /**
     * Gets a translation from the map.
     *
     * @param id Identifier of the translated string to retrieve.
     * @return String translation. If the id does not exist in the map, then the id is returned instead.
     */
    @Nonnull
    String getString(@Nonnull String id);

    /**
     * Gets a language / culture-specific translation from the map.
     * Used when specific translations need to be referenced independent of the current language of the Translations instance.
     *
     * @param id Identifier of the translated string to retrieve.
     * @param currentLanguage Current language of the game requesting the translation.
     * @return String translation for the specified language. If the id does not exist in the map, then the id is returned instead.
     * @see #getString(String)
     */
    @Nonnull
    String getStringByLang(@Nonnull String id, @Nonnull String currentLanguage);

    /**
     * Checks if the translations map contains a translation for the given key.
     * <p>
     * To retrieve the translated string, use {@link #getString(String)}.
     *
     * @param id Identifier of the translated string to check exists.
     * @return True if an entry for the specified id exists, false if not.
     */
    boolean hasString(String id);
}
