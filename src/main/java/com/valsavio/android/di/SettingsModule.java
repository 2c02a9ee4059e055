/*
 * Makes SettingsService the implementation injected for ISettingsService, returned unchanged and
 * kept as one instance per component by @Singleton.
 */
package com.valsavio.android.di;

import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.SettingsService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SettingsModule {
    @Provides
    @Singleton
    ISettingsService provideSettingsService(SettingsService service) {
        return service;
    }

}
