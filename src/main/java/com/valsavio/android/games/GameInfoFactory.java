/*
 * Builds an IGameInfo for one game description by matching the game's compatibility lists against
 * this device and the system languages. create is the entry point. It calls getBestFitResolution,
 * getSupportedLanguages and getBestTextureFormat, passes their results to buildSearchCriteria, and
 * asks the game text for translations in the chosen language order. The only state is the injected
 * device info, which is read afresh on each call for the resolution and the texture formats.
 */
package com.valsavio.android.games;

import com.valsavio.android.beam.Resolution;
import com.valsavio.android.beam.SearchCriteria;
import com.valsavio.android.beam.criteria.OrCriteria;
import com.valsavio.android.beam.criteria.ResolutionCriteria;
import com.valsavio.android.beam.criteria.StringCriteria;
import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameInfoFactory {

    private static final Logger LOG = LoggerFactory.getLogger(GameInfoFactory.class);

    /**
     * Source of the device resolution and the supported texture formats, both read during create.
     */
    private final IDeviceInfo mDeviceInfo;

    @Inject
    public GameInfoFactory(@Nonnull IDeviceInfo deviceInfo) {
        mDeviceInfo = Guard.againstNull(deviceInfo, "deviceInfo");
    }

    /**
     * Combines the chosen values into named criteria. "res" is added only when a resolution was
     * found. All languages go under one OrCriteria named "lang", so any one of them can match.
     */
    private SearchCriteria buildSearchCriteria(LinkedList<String> supportedLanguages,
            Resolution bestFitResolution, String bestFitTextureFormat) {
        SearchCriteria result = SearchCriteria.create();
        if (bestFitResolution != null) {
            result.addCriteria("res", new ResolutionCriteria(bestFitResolution));
        }

        // With an empty language list, neither "lang" nor "texture_format" is added, even when a
        // texture format was found, because the texture check sits inside this branch.
        if (0 != supportedLanguages.size()) {
            OrCriteria orCriteria = new OrCriteria();
            StringCriteria stringCriteria;
            for (String language : supportedLanguages) {
                stringCriteria = new StringCriteria(language);
                orCriteria.add(stringCriteria);
            }
            result.addCriteria("lang", orCriteria);

            if (StringUtils.hasValue(bestFitTextureFormat)) {
                stringCriteria = new StringCriteria(bestFitTextureFormat);
                result.addCriteria("texture_format", stringCriteria);
            }
        }

        return result;
    }

    /**
     * No listed resolution gives null, which buildSearchCriteria then leaves out. One listed
     * resolution is parsed and used. Two or more give the listed one equal to the device
     * resolution, or else the first listed one.
     */
    private Resolution getBestFitResolution(GameDetails details, Resolution deviceResolution) {
        Resolution result = null;
        List<String> supportedResolutions = details.getCompatibility().getResolutions();
        int resolutionCount = supportedResolutions.size();
        if (0 == resolutionCount) {
            // no resolutions found
            result = null;
        } else if (1 == resolutionCount) {
            // if there is only 1 resolution available then use it
            result = Resolution.parse(supportedResolutions.get(0));
        } else {
            // several resolutions available: prefer the device resolution, else the first listed
            result = Resolution.parse(supportedResolutions.get(0));
            // Each listed entry is parsed again here, including the first one already parsed
            // above.
            for (String supportedResolution : supportedResolutions) {
                Resolution candidate = Resolution.parse(supportedResolution);
                // A null device resolution never matches, so the first listed resolution is kept.
                if (deviceResolution != null && deviceResolution.equals(candidate)) {
                    result = candidate;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the text before the first '-': "en-US" gives "en". Null or empty gives "". With no
     * '-' or a leading '-', the whole string is returned, so "-x" stays "-x".
     */
    private static String getDialect(String language) {
        String result;
        if (StringUtils.isNullOrEmpty(language)) {
            result = "";
        } else {
            int index = language.indexOf('-');
            if (index <= 0) {
                result = language;
            } else {
                result = language.substring(0, index);
            }
        }
        return result;
    }

    /**
     * With exactly one system language, that language is returned as it is, without checking it
     * against the game's languages. Otherwise, matched game languages are appended grouped by
     * system language in iteration order. A game language can be added once for each system
     * language it matches: with system "en-US" and "en", the game language "en-US" is added twice.
     */
    private LinkedList<String> getSupportedLanguages(GameDetails details, Collection<String> systemLanguages) {
        LinkedList<String> result = new LinkedList<>();
        // The do-while calls next before hasNext, so at least one system language is needed; an
        // empty collection would make next throw NoSuchElementException.
        Iterator<String> systemLanguageIter = systemLanguages.iterator();
        if (systemLanguages.size() == 1) {
            result.add(systemLanguageIter.next());
        } else {
            // The case-insensitive TreeSet merges game languages that differ only in case and
            // walks them in case-insensitive alphabetical order, so that order decides the order
            // of matches within each group.
            TreeSet<String> gameLanguages = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            gameLanguages.addAll(details.getCompatibility().getLanguages());
            do {
                String systemLanguage = systemLanguageIter.next();

                // only support languages that the game supports;
                // since the game languages are in some cases more specific than the system
                // languages (e.g. en-US vs en) we must check the 'main dialect' language as well
                for (String gameLanguage : gameLanguages) {
                    if (gameLanguage.equalsIgnoreCase(systemLanguage)) {
                        result.add(gameLanguage);
                    } else if (hasSubDialect(gameLanguage)) {
                        String dialect = getDialect(gameLanguage);
                        if (dialect.equalsIgnoreCase(systemLanguage)) {
                            result.add(gameLanguage);
                        }
                    }
                }
            } while (systemLanguageIter.hasNext());

            // An empty result is only logged here. create then calls getFirst on it, and
            // LinkedList.getFirst throws NoSuchElementException on an empty list.
            if (result.size() < 1) {
                LOG.error("No supported languages detected for game [" + details.getName() + "]!");
            }
        }
        return result;
    }

    /**
     * True only when a '-' comes after the first character and at least two characters follow it.
     * For "en-US", the index is 2 and the length is 5, and 2 < 3, so the result is true. "en-U"
     * gives 2 < 2, which is false, so its "en" dialect is never compared.
     */
    private static boolean hasSubDialect(String language) {
        boolean result = false;
        if (!StringUtils.isNullOrEmpty(language)) {
            int index = language.indexOf('-');
            if (0 < index && index < language.length() - 2) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The order matters only in that the language list must exist before the criteria and
     * translations are built. Resolution and texture format are independent of it.
     */
    public IGameInfo create(@Nonnull GameDetails details, @Nonnull Collection<String> systemLanguages) {
        Guard.againstNull(details, "details");
        Guard.againstNullOrEmpty(systemLanguages, "systemLanguages");

        // determine appropriate values
        Resolution bestFitResolution = getBestFitResolution(details, mDeviceInfo.getResolution());
        LinkedList<String> supportedLanguages = getSupportedLanguages(details, systemLanguages);
        String textureFormat = getBestTextureFormat(details, mDeviceInfo.getSupportedTextureFormats());
        SearchCriteria searchCriteria = buildSearchCriteria(supportedLanguages, bestFitResolution, textureFormat);
        // Translations are requested with the same ordered list that the criteria use.
        ITranslationMap translationMap = details.getText().getTranslations(supportedLanguages);
        // The first match for the earliest matching system language, or the sole system language,
        // becomes the game's language.
        String language = supportedLanguages.getFirst();

        return new GameInfo(details, bestFitResolution, language, translationMap, searchCriteria);
    }

    /**
     * Returns the first format in the game's own listed order that the device set contains. It
     * returns null when either list is empty, when the device set is null, or when nothing
     * matches; buildSearchCriteria then leaves the format out.
     */
    String getBestTextureFormat(GameDetails details, Set<String> supportedFormats) {
        List<String> gameTextures = details.getCompatibility().getTextureFormat();
        if (gameTextures.isEmpty() || null == supportedFormats || supportedFormats.isEmpty()) {
            return null;
        }

        for (String gameFormat : gameTextures) {
            if (supportedFormats.contains(gameFormat)) {
                return gameFormat;
            }
        }

        return null;
    }

}
