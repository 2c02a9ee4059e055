/*
 * Language choice: current, default and fallback languages, the supported set, and a setter for
 * the current language.
 */
package com.valsavio.android.settings;

import java.util.Collection;

public interface ILanguageSettings extends ISettingElement {

    String getCurrentLanguage();

    String getDefaultLanguage();

    String getFallbackLanguage();

    Collection<String> getSupportedLanguages();

    void setCurrentLanguage(String currentLanguage);
}
