/*
 * Binds ILanguageService to LanguageService, returning the injected instance unchanged under
 * singleton scope.
 */
package com.valsavio.android.di;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageService;

import javax.inject.Singleton;

public class LanguageModule {

    @Singleton
    ILanguageService provideLanguageService(LanguageService languageService) {
        return languageService;
    }
}
