/*
 * Builds LanguageService instances for dependency injection. Each get call pulls a file manager
 * and a settings service from their providers, constructs a new service with them, runs the
 * members injector on it and returns it. No instance is cached, so each call yields a separate
 * service with its own settings subscription.
 */
package com.valsavio.android.language;

import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LanguageService_Factory implements Factory<LanguageService> {
  private final MembersInjector<LanguageService> languageServiceMembersInjector;
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<ISettingsService> settingsServiceProvider;

  public LanguageService_Factory(
      MembersInjector<LanguageService> languageServiceMembersInjector,
      Provider<IVFileManager> fileManagerProvider,
      Provider<ISettingsService> settingsServiceProvider) {
    // These asserts check for null providers only when Java assertions are enabled; otherwise a
    // null is stored as given.
    assert languageServiceMembersInjector != null;
    this.languageServiceMembersInjector = languageServiceMembersInjector;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public LanguageService get() {
    return MembersInjectors.injectMembers(languageServiceMembersInjector, new LanguageService(
        fileManagerProvider.get(), 
        settingsServiceProvider.get()));
  }

  public static Factory<LanguageService> create(
      MembersInjector<LanguageService> languageServiceMembersInjector,
      Provider<IVFileManager> fileManagerProvider,
      Provider<ISettingsService> settingsServiceProvider) {
    return new LanguageService_Factory(languageServiceMembersInjector, fileManagerProvider, settingsServiceProvider);
  }
}
