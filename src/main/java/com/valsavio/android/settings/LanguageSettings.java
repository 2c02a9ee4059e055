/*
 * Tracks the current, default and fallback languages and a set of supported language codes.
 * injectSettings reads them from the Languages section, accepting the supported list either as
 * plain strings or as objects with a code field. setCurrentLanguage also writes the choice to user
 * preferences. Supported codes are lowercased, deduplicated and kept in first-seen order.
 */
package com.valsavio.android.settings;

import com.valsavio.android.util.StringUtils;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigException;
import com.typesafe.config.ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanguageSettings extends UserPreferencesSettingElement implements IInjectSettings, ILanguageSettings {

    private static final Logger LOG = LoggerFactory.getLogger(LanguageSettings.class);

    public static final String LANGUAGES_SECTION = "Languages";
    public static final String SETTING_DEFAULT_LANGUAGE = "default";
    public static final String SETTING_CURRENT_LANGUAGE = "currentLanguage";
    public static final String SETTING_SUPPORTED_LANGUAGE = "supported";
    public static final String PREFERENCE_CURRENT_LANGUAGE = LANGUAGES_SECTION + '.' + SETTING_CURRENT_LANGUAGE;

    /**
     * Only setFallbackLanguage changes this; injectSettings leaves it alone.
     */
    private String mFallbackLanguage = "en";
    private String mDefaultLanguage = "en";
    private String mCurrentLanguage = "";


    /**
     * Seeded by the constructor with en, so it holds a value before any injection.
     */
    private LinkedHashSet<String> mSupportedLanguages = new LinkedHashSet<>();

    public LanguageSettings() {
        mSupportedLanguages.add(mDefaultLanguage);
    }

    private void parseV1Format(Config config) {
        List<? extends ConfigObject> configObjects = config.getObjectList(SETTING_SUPPORTED_LANGUAGE);
        if (configObjects.size() != 0) {
            List<String> langs = new ArrayList<>(configObjects.size());
            for (ConfigObject o : configObjects) {
                // Each element must be an object holding a code entry, whose value is turned into
                // a string. For example, {code: EN} gives EN, which setSupportedLanguages
                // lowercases later.
                String lang = o.get("code").unwrapped().toString();
                langs.add(lang);
            }
            setSupportedLanguages(langs);
        }
    }

    private void parseV8Format(Config config) {
        // getStringList throws ConfigException.WrongType when the elements are objects, which lets
        // injectSettings fall back to parseV1Format.
        List<String> supportedLangs = config.getStringList(SETTING_SUPPORTED_LANGUAGE);
        setSupportedLanguages(supportedLangs);
    }

    @Override
    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }

    @Override
    public String getDefaultLanguage() {
        return mDefaultLanguage;
    }

    @Override
    public String getFallbackLanguage() {
        return mFallbackLanguage;
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    @Override
    public Collection<String> getSupportedLanguages() {
        // Returns the field itself, not a copy, so changes made through it alter these settings.
        return mSupportedLanguages;
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        try {
            if (config.hasPath(LANGUAGES_SECTION)) {
                final float schemaVersion = CasinoSettings.deriveSchemaVersion(config, 8.0F);
                final Config section = config.getConfig(LANGUAGES_SECTION);
                // Default and current are set before the supported list is parsed, so a parse
                // error caught below does not undo them.
                mDefaultLanguage = ConfigUtil.getStringOrDefault(section, SETTING_DEFAULT_LANGUAGE, "en");
                mCurrentLanguage = ConfigUtil.getStringOrDefault(section, SETTING_CURRENT_LANGUAGE, "");
                if (section.hasPath(SETTING_SUPPORTED_LANGUAGE)) {
                    // Above 8.0 only the string list is accepted; a WrongType here reaches the
                    // outer catch and the supported set stays unchanged.
                    if (schemaVersion > 8.0F) {
                        parseV8Format(section);
                    } else {
                        try {
                            // for schema version 8.0 or lower both formats are possible,
                            // the V8 format is tried first
                            parseV8Format(section);
                        } catch (ConfigException.WrongType e) {
                            // V1 format in case of exception
                            parseV1Format(section);
                        }
                    }
                }
            }
        } catch (ConfigException e) {
            // Every ConfigException is logged and swallowed, so fields assigned before the failure
            // keep their new values.
            LOG.warn("Config Error", e);
        }
    }

    @Override
    public void setCurrentLanguage(String currentLanguage) {
        mCurrentLanguage = currentLanguage;
        // Stored under the key Languages.currentLanguage through the inherited write;
        // injectSettings sets the field without writing.
        write(PREFERENCE_CURRENT_LANGUAGE, currentLanguage);
    }

    public void setDefaultLanguage(String defaultLanguage) {
        mDefaultLanguage = defaultLanguage;
    }

    public void setFallbackLanguage(String fallbackLanguage) {
        mFallbackLanguage = fallbackLanguage;
    }

    public void setSupportedLanguages(Collection<String> langs) {
        // An empty collection is ignored instead of clearing the set. Otherwise the set is
        // rebuilt, e.g. EN, en, de becomes en, de. Entries failing StringUtils.hasValue are
        // skipped, which can leave the set empty.
        if (langs.size() != 0) {
            mSupportedLanguages.clear();
            for (String la : langs) {
                if (StringUtils.hasValue(la)) {
                    mSupportedLanguages.add(la.toLowerCase());
                }
            }
        }
    }

    public void setSupportedLanguages(String... langs) {
        // A null array changes nothing.
        if (langs != null) {
            setSupportedLanguages(StringUtils.toList(langs));
        }
    }
}
