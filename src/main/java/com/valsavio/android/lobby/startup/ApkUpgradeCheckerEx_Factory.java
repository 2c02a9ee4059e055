/*
 * Dagger factory for ApkUpgradeCheckerEx that uses constructor injection only, with no members
 * injector. Each get call pulls one value from each of the five providers and returns a new
 * checker, so two get calls yield two separate checkers. create is a static shortcut that just
 * wraps the providers.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.IClientDownloader;
import com.valsavio.android.install.ICasinoInstaller;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.settings.ICoreSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkUpgradeCheckerEx_Factory implements Factory<ApkUpgradeCheckerEx> {
  private final Provider<ICoreSettings> coreSettingsProvider;

  private final Provider<IBeamService> beamServiceProvider;

  private final Provider<IClientDownloader> clientDownloaderProvider;

  private final Provider<ICasinoInstaller> casinoInstallerProvider;

  private final Provider<DialogDelegate> dialogDelegateProvider;

  public ApkUpgradeCheckerEx_Factory(
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<IBeamService> beamServiceProvider,
      Provider<IClientDownloader> clientDownloaderProvider,
      Provider<ICasinoInstaller> casinoInstallerProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    // Null checks here run only when assertions are enabled in the JVM; without them a null
    // provider is kept and fails with a NullPointerException on the first get.
    assert coreSettingsProvider != null;
    this.coreSettingsProvider = coreSettingsProvider;
    assert beamServiceProvider != null;
    this.beamServiceProvider = beamServiceProvider;
    assert clientDownloaderProvider != null;
    this.clientDownloaderProvider = clientDownloaderProvider;
    assert casinoInstallerProvider != null;
    this.casinoInstallerProvider = casinoInstallerProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
  }

  @Override
  public ApkUpgradeCheckerEx get() {
    // Provider order must match the constructor: settings, beam service, downloader, installer,
    // dialog delegate. The settings value is used only to read the brand name.
    return new ApkUpgradeCheckerEx(
        coreSettingsProvider.get(),
        beamServiceProvider.get(),
        clientDownloaderProvider.get(),
        casinoInstallerProvider.get(),
        dialogDelegateProvider.get());
  }

  public static Factory<ApkUpgradeCheckerEx> create(
      Provider<ICoreSettings> coreSettingsProvider,
      Provider<IBeamService> beamServiceProvider,
      Provider<IClientDownloader> clientDownloaderProvider,
      Provider<ICasinoInstaller> casinoInstallerProvider,
      Provider<DialogDelegate> dialogDelegateProvider) {
    return new ApkUpgradeCheckerEx_Factory(
        coreSettingsProvider,
        beamServiceProvider,
        clientDownloaderProvider,
        casinoInstallerProvider,
        dialogDelegateProvider);
  }
}
