/*
 * Builds LoginManager instances for dependency injection: get pulls one value from each provider,
 * constructs a new LoginManager and then applies members injection to it. create is a static
 * shortcut to the constructor with the same arguments.
 */
package com.valsavio.android.login;

import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginManager_Factory implements Factory<LoginManager> {
  private final MembersInjector<LoginManager> loginManagerMembersInjector;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<ILanguageService> languageServiceProvider;
  private final Provider<IRaptorService> raptorServiceProvider;
  private final Provider<IDeviceInfo> deviceInformationProvider;
  private final Provider<IProgressiveService> progressiveServiceProvider;

  public LoginManager_Factory(
      MembersInjector<LoginManager> loginManagerMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IDeviceInfo> deviceInformationProvider,
      Provider<IProgressiveService> progressiveServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when get calls it.
    assert loginManagerMembersInjector != null;
    this.loginManagerMembersInjector = loginManagerMembersInjector;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert deviceInformationProvider != null;
    this.deviceInformationProvider = deviceInformationProvider;
    assert progressiveServiceProvider != null;
    this.progressiveServiceProvider = progressiveServiceProvider;
  }

  /**
   * Each call returns a fresh LoginManager; any single shared instance has to come from whatever
   * wraps this factory.
   */
  @Override
  public LoginManager get() {
    // Provider values are passed in constructor order: settings, language, Raptor, device info,
    // then progressive service.
    return MembersInjectors.injectMembers(loginManagerMembersInjector, new LoginManager(
        settingsServiceProvider.get(),
        languageServiceProvider.get(),
        raptorServiceProvider.get(),
        deviceInformationProvider.get(),
        progressiveServiceProvider.get()));
  }

  public static Factory<LoginManager> create(
      MembersInjector<LoginManager> loginManagerMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<ILanguageService> languageServiceProvider,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IDeviceInfo> deviceInformationProvider,
      Provider<IProgressiveService> progressiveServiceProvider) {
    return new LoginManager_Factory(loginManagerMembersInjector, settingsServiceProvider, languageServiceProvider, raptorServiceProvider, deviceInformationProvider, progressiveServiceProvider);
  }
}
