/*
 * Dagger factory that builds a SettingsService from four providers and then runs members injection
 * on it. Each get call fetches fresh values from the providers and constructs a new service; this
 * class caches nothing itself. create is a static shortcut to the constructor.
 */
package com.valsavio.android.settings;

import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsService_Factory implements Factory<SettingsService> {
  private final MembersInjector<SettingsService> settingsServiceMembersInjector;
  private final Provider<ICoreSettings> coreSettingsProvider;
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<IPreferenceStore> preferencesProvider;
  private final Provider<IWritableVFileStore> externalFileStoreProvider;

  public SettingsService_Factory(
      MembersInjector<SettingsService> settingsServiceMembersInjector,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<IPreferenceStore> preferencesProvider,
      Provider<IWritableVFileStore> externalFileStoreProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null argument is
    // stored and only surfaces later in get.
    assert settingsServiceMembersInjector != null;
    this.settingsServiceMembersInjector = settingsServiceMembersInjector;
    assert coreSettingsProvider != null;
    this.coreSettingsProvider = coreSettingsProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert externalFileStoreProvider != null;
    this.externalFileStoreProvider = externalFileStoreProvider;
  }

  @Override
  public SettingsService get() {
    // The constructor runs first and already emits the initial settings; members injection happens
    // on the finished object afterwards. The provider order must match the constructor's
    // parameters, with externalFileStoreProvider feeding the parameter named external.
    return MembersInjectors.injectMembers(
        settingsServiceMembersInjector,
        new SettingsService(
            coreSettingsProvider.get(),
            fileManagerProvider.get(),
            preferencesProvider.get(),
            externalFileStoreProvider.get()));
  }

  public static Factory<SettingsService> create(
      MembersInjector<SettingsService> settingsServiceMembersInjector,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<IPreferenceStore> preferencesProvider,
      Provider<IWritableVFileStore> externalFileStoreProvider) {
    return new SettingsService_Factory(
        settingsServiceMembersInjector,
        coreSettingsProvider,
        fileManagerProvider,
        preferencesProvider,
        externalFileStoreProvider);
  }
}
