/*
 * Dagger factory for AndroidRaptorService that holds one provider per constructor argument plus a
 * members injector. Each get() reads the three providers, runs the constructor and then lets the
 * injector fill any injected members. The static create method is shorthand for the constructor.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AndroidRaptorService_Factory implements Factory<AndroidRaptorService> {
  private final MembersInjector<AndroidRaptorService> androidRaptorServiceMembersInjector;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<ILanguageService> languageServiceProvider;
  private final Provider<INetworkService> networkServiceProvider;

  public AndroidRaptorService_Factory(
      MembersInjector<AndroidRaptorService> androidRaptorServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<INetworkService> networkServiceProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and shows up later as a NullPointerException in get().
    assert androidRaptorServiceMembersInjector != null;
    this.androidRaptorServiceMembersInjector = androidRaptorServiceMembersInjector;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public AndroidRaptorService get() {    
    // Each call builds a new instance, and this factory does not enforce the singleton scope. The
    // providers are read in constructor order: settings, language, network.
    return MembersInjectors.injectMembers(
        androidRaptorServiceMembersInjector,
        new AndroidRaptorService(
            settingsServiceProvider.get(), languageServiceProvider.get(), networkServiceProvider.get()));
  }

  public static Factory<AndroidRaptorService> create(
      MembersInjector<AndroidRaptorService> androidRaptorServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<INetworkService> networkServiceProvider) {  
    return new AndroidRaptorService_Factory(androidRaptorServiceMembersInjector, settingsServiceProvider, languageServiceProvider, networkServiceProvider);
  }
}
