package com.valsavio.android.language;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Represents a language code and country code tuple, NOT other locales.
 * <p>
 * This class uses ISO 639-1 (i.e. language code) and
 * ISO 3166-1 (i.e. country code) to define different languages per
 * locale.
 * </p>
 *
 * @see LanguageInfo
 */
public final class LanguageCode {
    /**
     * Used both to build codes and to split them. For example, "es" and "ES" give "es-ES".
     */
    private final static char SEPARATOR = '-';

    /**
     * Must be declared before the constants below. Static fields initialise in textual order, and
     * create() reads this map.
     */
    private static ConcurrentHashMap<String, LanguageCode> sLanguageCodeFlyweight = new ConcurrentHashMap<>();

    public static final LanguageCode ENGLISH = create(Locale.ENGLISH);
    public static final LanguageCode CHINESE_SIMPLIFIED = create(Locale.SIMPLIFIED_CHINESE);
    public static final LanguageCode CHINESE = create(Locale.CHINESE);
    public static final LanguageCode DANISH = create("da", "");
    public static final LanguageCode DUTCH = create("nl", "");
    public static final LanguageCode GERMAN = create(Locale.GERMAN);
    public static final LanguageCode JAPANESE = create(Locale.JAPANESE);
    public static final LanguageCode INDONESIAN = new LanguageCode("id", "", new Locale("id"));
    public static final LanguageCode KOREAN = create(Locale.KOREAN);
    public static final LanguageCode RUSSIAN = create("ru", "");
    public static final LanguageCode SPANISH = create("es", "");
    public static final LanguageCode SWEDISH = create("sv", "");
    public static final LanguageCode THAI = create("th", "");
    public static final LanguageCode VIETNAMESE = create("vi", "");

    static {
        // Make sure the plain "en" code resolves to the ENGLISH instance.
        sLanguageCodeFlyweight.put("en", ENGLISH);
    }

    private final String mLanguage;
    private final String mCountry;
    private final Locale mLocale;
    private final String mCode;

    private LanguageCode(String language, String country, Locale locale) {
        mLanguage = language;
        mCountry = country;
        mLocale = locale;
        mCode = buildCode(mLanguage, mCountry);
    }

    /**
     * An empty country gives just the language, so "es" and "" give "es".
     */
    private static String buildCode(String language, String country) {
        if (country.length() == 0) {
            return language;
        } else {
            return language + SEPARATOR + country;
        }
    }

    /**
     * Copy of given culture codes.
     *
     * @param codes The codes to create objects from.
     * @return Copy of cultures. Ordered the same as given.
     */
    public static Collection<LanguageCode> copyOf(@Nonnull Iterable<String> codes) {
        Guard.againstNull(codes, "codes");

        Set<LanguageCode> result;

        // Optimised for a given Collection with no items.
        if (codes instanceof Collection && ((Collection) codes).size() == 0) {
            // This shared empty set cannot be modified, unlike the LinkedHashSet returned for
            // non-empty input.
            result = Collections.emptySet();
        } else {
            // Create set of given codes, ignoring empty ones.  Ensuring duplicates ignored, preferring first occurrence.
            result = new LinkedHashSet<>();
            for (String code : codes) {
                if (StringUtils.hasValue(code)) {
                    LanguageCode languageCode = create(code);
                    // create returns one shared instance per key, so a repeated code is dropped by
                    // the set and its first position is kept.
                    result.add(languageCode);
                }
            }
        }

        return result;
    }

    /**
     * Creates copy of given culture codes.
     *
     * @param languageCodes Codes to create objects from.
     * @return Copy of cultures. Ordered the same as given.
     */
    public static Collection<LanguageCode> copyOf(@Nonnull String... languageCodes) {
        return copyOf(StringUtils.toList(languageCodes));
    }

    /**
     * @param languageCode ISO 639-1 and ISO 3166-1
     *                     language / country code (e.g. "es-ES" or "es") to create an object for.
     * @return Flyweight object instance corresponding to given code.
     */
    public static LanguageCode create(@Nonnull String languageCode) {
        Guard.againstNullOrEmpty(languageCode, "languageCode");

        String language;
        String country;
        // Splits at the first '-' only and lowercases both parts. "ES-es" gives "es" and "es", and
        // "zh-Hant-TW" gives "zh" and "hant-tw".
        int separator = languageCode.indexOf(SEPARATOR);

        if (separator != -1) {
            language = languageCode.substring(0, separator).toLowerCase();
            country = languageCode.substring(separator + 1).toLowerCase();
        } else {
            language = languageCode.toLowerCase();
            country = "";
        }

        return create(language, country);
    }

    /**
     * @param language 2 letter language code (ISO 639-1).
     * @param country  2 letter country code (ISO 3166-1).
     * @return Flyweight object instance corresponding to given codes.
     */
    public static LanguageCode create(@Nonnull String language, @Nonnull String country) {
        Guard.againstNullOrEmpty(language, "language");
        Guard.againstNull(country, "country");

        String key = buildCode(language, country);
        LanguageCode languageCode = sLanguageCodeFlyweight.get(key);

        // Two threads can both miss here. putIfAbsent keeps the first instance stored, and the
        // loser returns that one, so a key never maps to two objects.
        if (languageCode == null) {
            languageCode = new LanguageCode(language, country, new Locale(language, country));
            LanguageCode current = sLanguageCodeFlyweight.putIfAbsent(key, languageCode);

            if (current != null) {
                languageCode = current;
            }
        }

        return languageCode;
    }

    /**
     * @param locale Locale to create object for.
     * @return Flyweight object instance corresponding to given locale.
     */
    public static LanguageCode create(@Nonnull Locale locale) {
        Guard.againstNull(locale, "locale");

        String language = locale.getLanguage();        // Access continually used property.
        String country = StringUtils.getValueOrDefault(locale.getCountry(), "");

        // Locale may report the legacy ISO 639 code "in" for Indonesian; use the ISO 639-1 code "id" instead.
        if (language.equalsIgnoreCase("in")) {
            language = "id";
        }

        String key = buildCode(language, country);
        LanguageCode languageCode = sLanguageCodeFlyweight.get(key);

        if (languageCode == null) {
            // Keeps the caller's Locale instead of building a new one, so getLocale returns it
            // unchanged.
            languageCode = new LanguageCode(language, country, locale);
            LanguageCode current = sLanguageCodeFlyweight.putIfAbsent(key, languageCode);

            if (current != null) {
                languageCode = current;
            }
        }

        return languageCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LanguageCode that = (LanguageCode) obj;

        if (!mLanguage.equalsIgnoreCase(that.mLanguage)) {
            return false;
        }

        return mCountry.equalsIgnoreCase(that.mCountry);
    }

    /**
     * @return Formatted combined language and country code.
     * The value returned should not be parsed or reverse engineered but used to reference the code in a culture specific manner.
     */
    public String getCode() {
        return mCode;
    }

    /**
     * @return 2 Letter ISO 3166-1 country code.
     */
    public String getCountry() {
        return mCountry;
    }

    /**
     * @return 2 Letter ISO 639-1 language code (e.g. en).
     */
    public String getLanguage() {
        return mLanguage;
    }

    public Locale getLocale() {
        return mLocale;
    }

    /**
     * @return True if the language code defines a country code as well, false if it does not.
     */
    public boolean hasCountry() {
        return mCountry.length() > 0;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares.
        return StringUtils.caseInsensitiveHash(mLanguage) * 31 + StringUtils.caseInsensitiveHash(mCountry);
    }

    /**
     * Compares this code to another one. If only one of the two has a country part,
     * only the language parts are compared.
     *
     * @param cultureCode Culture to compare this one to.
     * @return True if the codes match, false if not.
     */
    public boolean matches(LanguageCode cultureCode) {
        if (cultureCode == null) {
            return false;
        }

        // "en" against "en-US" compares only the language and matches. "en-GB" against "en-US"
        // needs full equality and does not match.
        if (hasCountry() == cultureCode.hasCountry()) {
            return equals(cultureCode);
        } else {
            return getLanguage().equals(cultureCode.getLanguage());
        }
    }

    /**
     * Check whether two cultures equal each other based on the language part of the culture and ignore the country part.
     *
     * @param cultureCode LanguageCode to compare this one to.
     * @return Equality of the language of the code.
     */
    public boolean partialEquals(LanguageCode cultureCode) {
        if (cultureCode == null) {
            return false;
        }

        // Compared with case-sensitive equals, unlike equals(), which ignores case.
        return getLanguage().equals(cultureCode.getLanguage());
    }

    @Override
    public String toString() {
        return mCode;
    }
}
