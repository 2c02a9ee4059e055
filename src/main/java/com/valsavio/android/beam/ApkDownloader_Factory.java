/*
 * Dagger factory for ApkDownloader. get reads the current value of each of the four providers and
 * builds the object through its injected constructor, which turns the file store factory into the
 * downloads store. It then runs the members injector on the new object before returning it. create
 * is a static shortcut to the constructor.
 */
package com.valsavio.android.beam;

import android.app.Application;

import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApkDownloader_Factory implements Factory<ApkDownloader> {
  private final MembersInjector<ApkDownloader> apkDownloaderMembersInjector;
  private final Provider<Application> applicationProvider;
  private final Provider<IPreferenceStore> preferencesProvider;
  private final Provider<IBeamUrlManager> urlManagerProvider;
  private final Provider<IAndroidVFileStoreFactory> androidFileStoreFactoryProvider;

  public ApkDownloader_Factory(
      MembersInjector<ApkDownloader> apkDownloaderMembersInjector,
      Provider<Application> applicationProvider,
      Provider<IPreferenceStore> preferencesProvider,
      Provider<IBeamUrlManager> urlManagerProvider,
      Provider<IAndroidVFileStoreFactory> androidFileStoreFactoryProvider) {
    // These non-null checks only run when Java assertions are enabled; otherwise a null provider
    // fails later, inside get.
    assert apkDownloaderMembersInjector != null;
    this.apkDownloaderMembersInjector = apkDownloaderMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert urlManagerProvider != null;
    this.urlManagerProvider = urlManagerProvider;
    assert androidFileStoreFactoryProvider != null;
    this.androidFileStoreFactoryProvider = androidFileStoreFactoryProvider;
  }

  @Override
  public ApkDownloader get() {
    return MembersInjectors.injectMembers(
        apkDownloaderMembersInjector,
        new ApkDownloader(
            applicationProvider.get(),
            preferencesProvider.get(),
            urlManagerProvider.get(),
            androidFileStoreFactoryProvider.get()));
  }

  public static Factory<ApkDownloader> create(
      MembersInjector<ApkDownloader> apkDownloaderMembersInjector,
      Provider<Application> applicationProvider,
      Provider<IPreferenceStore> preferencesProvider,
      Provider<IBeamUrlManager> urlManagerProvider,
      Provider<IAndroidVFileStoreFactory> androidFileStoreFactoryProvider) {
    return new ApkDownloader_Factory(
        apkDownloaderMembersInjector,
        applicationProvider,
        preferencesProvider,
        urlManagerProvider,
        androidFileStoreFactoryProvider);
  }
}
