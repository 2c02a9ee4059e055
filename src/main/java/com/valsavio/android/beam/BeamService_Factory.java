/*
 * Builds BeamService instances for the Dagger graph. The constructor stores one provider per
 * BeamService constructor dependency, plus a members injector. get() pulls a value from each
 * provider, passes them to the BeamService constructor, and hands the new object to the members
 * injector before returning it. Nothing is cached here, so whether two get() calls share
 * dependencies depends only on the providers supplied.
 */
package com.valsavio.android.beam;

import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BeamService_Factory implements Factory<BeamService> {
  /**
   * Applied only after the constructor has finished, so members it injects are still unset while
   * the BeamService constructor runs.
   */
  private final MembersInjector<BeamService> beamServiceMembersInjector;
  private final Provider<ICoreSettings> coreSettingsProvider;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<IPreferenceStore> preferenceStoreProvider;
  private final Provider<IBeamUrlManager> urlManagerProvider;
  private final Provider<IBeamFileManager> beamFileManagerProvider;
  private final Provider<VersionProxyManager> versionProxyManagerProvider;
  private final Provider<ICasinoInformation> casinoInformationProvider;
  private final Provider<IVersionDownloader> versionDownloaderProvider;
  private final Provider<IFileDownloader> fileDownloaderProvider;

  public BeamService_Factory(
      MembersInjector<BeamService> beamServiceMembersInjector,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<IPreferenceStore> preferenceStoreProvider,
      Provider<IBeamUrlManager> urlManagerProvider,
      Provider<IBeamFileManager> beamFileManagerProvider,
      Provider<VersionProxyManager> versionProxyManagerProvider,
      Provider<ICasinoInformation> casinoInformationProvider,
      Provider<IVersionDownloader> versionDownloaderProvider,
      Provider<IFileDownloader> fileDownloaderProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException on the first get().
    assert beamServiceMembersInjector != null;
    this.beamServiceMembersInjector = beamServiceMembersInjector;
    assert coreSettingsProvider != null;
    this.coreSettingsProvider = coreSettingsProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert urlManagerProvider != null;
    this.urlManagerProvider = urlManagerProvider;
    assert beamFileManagerProvider != null;
    this.beamFileManagerProvider = beamFileManagerProvider;
    assert versionProxyManagerProvider != null;
    this.versionProxyManagerProvider = versionProxyManagerProvider;
    assert casinoInformationProvider != null;
    this.casinoInformationProvider = casinoInformationProvider;
    assert versionDownloaderProvider != null;
    this.versionDownloaderProvider = versionDownloaderProvider;
    assert fileDownloaderProvider != null;
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public BeamService get() {
    // Arguments are evaluated left to right, so the providers are queried in parameter order,
    // which matters if any provider has side effects. injectMembers runs the members injector on
    // the finished instance and returns that same instance.
    return MembersInjectors.injectMembers(
        beamServiceMembersInjector,
        new BeamService(
            coreSettingsProvider.get(),
            settingsServiceProvider.get(),
            preferenceStoreProvider.get(),
            urlManagerProvider.get(),
            beamFileManagerProvider.get(),
            versionProxyManagerProvider.get(),
            casinoInformationProvider.get(),
            versionDownloaderProvider.get(),
            fileDownloaderProvider.get()));
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface so callers depend only on
   * get().
   */
  public static Factory<BeamService> create(
      MembersInjector<BeamService> beamServiceMembersInjector,
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<IPreferenceStore> preferenceStoreProvider,
      Provider<IBeamUrlManager> urlManagerProvider,
      Provider<IBeamFileManager> beamFileManagerProvider,
      Provider<VersionProxyManager> versionProxyManagerProvider,
      Provider<ICasinoInformation> casinoInformationProvider,
      Provider<IVersionDownloader> versionDownloaderProvider,
      Provider<IFileDownloader> fileDownloaderProvider) {
    return new BeamService_Factory(
        beamServiceMembersInjector,
        coreSettingsProvider,
        settingsServiceProvider,
        preferenceStoreProvider,
        urlManagerProvider,
        beamFileManagerProvider,
        versionProxyManagerProvider,
        casinoInformationProvider,
        versionDownloaderProvider,
        fileDownloaderProvider);
  }
}
