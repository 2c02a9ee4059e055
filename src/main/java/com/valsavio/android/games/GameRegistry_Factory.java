/*
 * Dagger factory for GameRegistry. On each get call, it takes a value from each of the six
 * providers, builds a new registry, then passes it to the members injector before returning it.
 * create is the static entry point, and it only wraps the constructor.
 */
package com.valsavio.android.games;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameRegistry_Factory implements Factory<GameRegistry> {
  /**
   * Applied after construction, so anything it injects is not yet set while the GameRegistry
   * constructor runs.
   */
  private final MembersInjector<GameRegistry> gameRegistryMembersInjector;
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<IRaptorService> raptorServiceProvider;
  private final Provider<ILanguageService> languageServiceProvider;
  private final Provider<IDeviceInfo> deviceInfoProvider;
  private final Provider<GameInfoFactory> gameFactoryProvider;
  private final Provider<ISettingsService> settingsServiceProvider;

  public GameRegistry_Factory(MembersInjector<GameRegistry> gameRegistryMembersInjector, Provider<IVFileManager> fileManagerProvider, Provider<IRaptorService> raptorServiceProvider, Provider<ILanguageService> languageServiceProvider, Provider<IDeviceInfo> deviceInfoProvider, Provider<GameInfoFactory> gameFactoryProvider, Provider<ISettingsService> settingsServiceProvider) {  
    // These asserts check the arguments only when JVM assertions are enabled; otherwise a null
    // reaches get unchecked.
    assert gameRegistryMembersInjector != null;
    this.gameRegistryMembersInjector = gameRegistryMembersInjector;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert languageServiceProvider != null;
    this.languageServiceProvider = languageServiceProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert gameFactoryProvider != null;
    this.gameFactoryProvider = gameFactoryProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public GameRegistry get() {  
    // Each call gives a new GameRegistry with fresh provider values, so sharing one instance
    // depends on how the providers and this factory are scoped. The arguments follow the
    // constructor's order: file manager, Raptor service, language service, device info, game
    // factory, settings.
    return MembersInjectors.injectMembers(gameRegistryMembersInjector, new GameRegistry(fileManagerProvider.get(), raptorServiceProvider.get(), languageServiceProvider.get(), deviceInfoProvider.get(), gameFactoryProvider.get(), settingsServiceProvider.get()));
  }

  /**
   * Static creation point that takes the same seven arguments as the constructor and passes them
   * straight through.
   */
  public static Factory<GameRegistry> create(MembersInjector<GameRegistry> gameRegistryMembersInjector, Provider<IVFileManager> fileManagerProvider, Provider<IRaptorService> raptorServiceProvider, Provider<ILanguageService> languageServiceProvider, Provider<IDeviceInfo> deviceInfoProvider, Provider<GameInfoFactory> gameFactoryProvider, Provider<ISettingsService> settingsServiceProvider) {  
    return new GameRegistry_Factory(gameRegistryMembersInjector, fileManagerProvider, raptorServiceProvider, languageServiceProvider, deviceInfoProvider, gameFactoryProvider, settingsServiceProvider);
  }
}
