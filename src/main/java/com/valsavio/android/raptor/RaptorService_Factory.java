/*
 * Builds `RaptorService` instances for dependency injection. Each `get` pulls the settings,
 * language and network services from their providers, constructs a new service with them, then
 * runs the members injector on it and returns the result. `create` is a static shortcut for the
 * constructor.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RaptorService_Factory implements Factory<RaptorService> {
  /**
   * Fills the service's injected fields once construction has finished.
   */
  private final MembersInjector<RaptorService> raptorServiceMembersInjector;

  private final Provider<ISettingsService> settingsServiceProvider;

  private final Provider<ILanguageService> languageServiceProvider;

  private final Provider<INetworkService> networkServiceProvider;

  public RaptorService_Factory(
      MembersInjector<RaptorService> raptorServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<INetworkService> networkServiceProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise null providers are
    // stored as given.
    assert raptorServiceMembersInjector != null;
    this.raptorServiceMembersInjector = raptorServiceMembersInjector;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public RaptorService get() {
    // Every call asks each provider again and builds a fresh service, so this factory itself does
    // no caching; members are injected only after the constructor has run.
    return MembersInjectors.injectMembers(
        raptorServiceMembersInjector,
        new RaptorService(
            settingsServiceProvider.get(), languageServiceProvider.get(), networkServiceProvider.get()));
  }

  public static Factory<RaptorService> create(
      MembersInjector<RaptorService> raptorServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<INetworkService> networkServiceProvider) {
    return new RaptorService_Factory(
        raptorServiceMembersInjector,
        settingsServiceProvider,
        languageServiceProvider,
        networkServiceProvider);
  }
}
