/*
 * Creates BannerService instances for Dagger: it holds one Provider per constructor parameter, and
 * get() pulls a value from each, constructs the service, then runs the members injector on the new
 * object. create is a static shortcut for the constructor. Each get() call builds a new
 * BannerService.
 */
package com.valsavio.android.banners;

import com.valsavio.android.beam.IBeamFileManager;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BannerService_Factory implements Factory<BannerService> {
  /**
   * Applied after construction to perform any field or method injection on the service.
   */
  private final MembersInjector<BannerService> bannerServiceMembersInjector;
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<IGameRegistry> gameRegistryProvider;
  private final Provider<IBeamFileManager> beamFileManagerProvider;
  private final Provider<ILanguageService> languageServiceProvider;
  /**
   * Supplies the writable store that BannerService copies the default banner file into.
   */
  private final Provider<IWritableVFileStore> externalFileStoreProvider;
  private final Provider<IDeviceInfo> deviceInfoProvider;

  public BannerService_Factory(
      MembersInjector<BannerService> bannerServiceMembersInjector,
      Provider<IVFileManager> fileManagerProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IBeamFileManager> beamFileManagerProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<IWritableVFileStore> externalFileStoreProvider,
      Provider<IDeviceInfo> deviceInfoProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // without error.
    assert bannerServiceMembersInjector != null;
    this.bannerServiceMembersInjector = bannerServiceMembersInjector;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert beamFileManagerProvider != null;
    this.beamFileManagerProvider = beamFileManagerProvider;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
    assert externalFileStoreProvider != null;
    this.externalFileStoreProvider = externalFileStoreProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public BannerService get() {
    // Provider order must match the BannerService constructor parameter order: file manager,
    // settings, game registry, file download manager, language, external store, device info.
    // Changing that constructor requires the same change here.
    return MembersInjectors.injectMembers(
        bannerServiceMembersInjector,
        new BannerService(
            fileManagerProvider.get(),
            settingsServiceProvider.get(),
            gameRegistryProvider.get(),
            beamFileManagerProvider.get(),
            languageServiceProvider.get(),
            externalFileStoreProvider.get(),
            deviceInfoProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static Factory<BannerService> create(
      MembersInjector<BannerService> bannerServiceMembersInjector,
      Provider<IVFileManager> fileManagerProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IBeamFileManager> beamFileManagerProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<IWritableVFileStore> externalFileStoreProvider,
      Provider<IDeviceInfo> deviceInfoProvider) {
    return new BannerService_Factory(
        bannerServiceMembersInjector,
        fileManagerProvider,
        settingsServiceProvider,
        gameRegistryProvider,
        beamFileManagerProvider,
        languageServiceProvider,
        externalFileStoreProvider,
        deviceInfoProvider);
  }
}
