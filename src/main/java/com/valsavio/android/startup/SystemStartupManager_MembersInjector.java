/*
 * Fills a SystemStartupManager's phase map by calling each of its register overloads with a
 * dependency taken from a held provider. The constructor stores fourteen providers, injectMembers
 * resolves them and registers them in a fixed order, and create is the static entry point that
 * builds the injector. Services are resolved at injection time, while the AirMigrator provider is
 * handed over unresolved so its command is built when phase ONE runs.
 */
package com.valsavio.android.startup;

import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.migration.AirMigrator;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vpb.IVirtualPitBossService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemStartupManager_MembersInjector implements MembersInjector<SystemStartupManager> {
  /**
   * Held as a provider and passed on as-is; this class never calls it.
   */
  private final Provider<AirMigrator> commandProvider;
  /**
   * Each numbered provider serves the interface in its type argument; the numbering does not
   * follow phase order.
   */
  private final Provider<ISettingsService> serviceProvider;
  private final Provider<INetworkService> serviceProvider2;
  private final Provider<IBeamDB> serviceProvider3;
  private final Provider<ICasinoInformation> serviceProvider4;
  private final Provider<IBeamService> serviceProvider5;
  private final Provider<ILanguageService> serviceProvider6;
  private final Provider<IRaptorService> serviceProvider7;
  private final Provider<ILoginManager> serviceProvider8;
  private final Provider<ISessionReminderService> serviceProvider9;
  private final Provider<IGameRegistry> serviceProvider10;
  private final Provider<IProgressiveService> serviceProvider11;
  private final Provider<IVirtualPitBossService> serviceProvider12;
  private final Provider<IBannerService> bannerServiceProvider;
  
  public SystemStartupManager_MembersInjector(Provider<AirMigrator> commandProvider, Provider<ISettingsService> serviceProvider, Provider<INetworkService> serviceProvider2, Provider<IBeamDB> serviceProvider3, Provider<ICasinoInformation> serviceProvider4, Provider<IBeamService> serviceProvider5, Provider<ILanguageService> serviceProvider6, Provider<IRaptorService> serviceProvider7, Provider<ILoginManager> serviceProvider8, Provider<ISessionReminderService> serviceProvider9, Provider<IGameRegistry> serviceProvider10, Provider<IProgressiveService> serviceProvider11, Provider<IVirtualPitBossService> serviceProvider12, Provider<IBannerService> bannerServiceProvider) {  
    // Assertions run only when the JVM enables them; otherwise a null provider is stored and
    // surfaces later as a NullPointerException when used.
    assert commandProvider != null;
    this.commandProvider = commandProvider;  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;  
    assert serviceProvider2 != null;
    this.serviceProvider2 = serviceProvider2;  
    assert serviceProvider3 != null;
    this.serviceProvider3 = serviceProvider3;  
    assert serviceProvider4 != null;
    this.serviceProvider4 = serviceProvider4;  
    assert serviceProvider5 != null;
    this.serviceProvider5 = serviceProvider5;  
    assert serviceProvider6 != null;
    this.serviceProvider6 = serviceProvider6;  
    assert serviceProvider7 != null;
    this.serviceProvider7 = serviceProvider7;  
    assert serviceProvider8 != null;
    this.serviceProvider8 = serviceProvider8;  
    assert serviceProvider9 != null;
    this.serviceProvider9 = serviceProvider9;  
    assert serviceProvider10 != null;
    this.serviceProvider10 = serviceProvider10;  
    assert serviceProvider11 != null;
    this.serviceProvider11 = serviceProvider11;  
    assert serviceProvider12 != null;
    this.serviceProvider12 = serviceProvider12;  
    assert bannerServiceProvider != null;
    this.bannerServiceProvider = bannerServiceProvider;
  }
  
  @Override
  public void injectMembers(SystemStartupManager instance) {  
    // Rejects a null target before any provider is touched, so no service is resolved for a failed
    // injection.
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }    
    // Resolves to the register(Provider<AirMigrator>) overload, which keeps the provider for phase
    // ONE.
    instance.register(commandProvider);
    // Each get from here on may construct its service now; an exception from one stops injection
    // and leaves the earlier registrations in place.
    instance.register(serviceProvider.get());
    // Network, Beam database and casino information follow settings into phase ONE, in this call
    // order.
    instance.register(serviceProvider2.get());
    instance.register(serviceProvider3.get());
    instance.register(serviceProvider4.get());
    // The Beam service goes to phase TWO, the language service to THREE and the Raptor service to
    // FOUR, one startable per phase.
    instance.register(serviceProvider5.get());
    instance.register(serviceProvider6.get());
    instance.register(serviceProvider7.get());
    // From here every service lands in phase FIVE: login manager, session reminder, game registry,
    // progressives, pit boss and banners, in that call order.
    instance.register(serviceProvider8.get());
    instance.register(serviceProvider9.get());
    instance.register(serviceProvider10.get());
    instance.register(serviceProvider11.get());
    instance.register(serviceProvider12.get());
    // The banner service is registered last, although SystemStartupManager declares its register
    // method before the session reminder, game registry and progressive ones.
    instance.register(bannerServiceProvider.get());
  }
  
  /**
   * Every provider has a distinct type argument, so passing them in the wrong order fails to
   * compile.
   */
  public static MembersInjector<SystemStartupManager> create(Provider<AirMigrator> commandProvider, Provider<ISettingsService> serviceProvider, Provider<INetworkService> serviceProvider2, Provider<IBeamDB> serviceProvider3, Provider<ICasinoInformation> serviceProvider4, Provider<IBeamService> serviceProvider5, Provider<ILanguageService> serviceProvider6, Provider<IRaptorService> serviceProvider7, Provider<ILoginManager> serviceProvider8, Provider<ISessionReminderService> serviceProvider9, Provider<IGameRegistry> serviceProvider10, Provider<IProgressiveService> serviceProvider11, Provider<IVirtualPitBossService> serviceProvider12, Provider<IBannerService> bannerServiceProvider) {    
    return new SystemStartupManager_MembersInjector(commandProvider, serviceProvider, serviceProvider2, serviceProvider3, serviceProvider4, serviceProvider5, serviceProvider6, serviceProvider7, serviceProvider8, serviceProvider9, serviceProvider10, serviceProvider11, serviceProvider12, bannerServiceProvider); 
  }
}
