/*
 * Dagger factory for MetricsService instances. Each get() pulls a settings service, a network
 * service and a LazyStartable game registry from their providers and passes them to the
 * constructor. It then runs the members injector on the new object. The static create method is
 * the entry point that wires the four collaborators into a factory.
 */
package com.valsavio.android.metrics;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.startup.LazyStartable;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MetricsService_Factory implements Factory<MetricsService> {
  private final MembersInjector<MetricsService> metricsServiceMembersInjector;

  private final Provider<ISettingsService> settingsServiceProvider;

  private final Provider<INetworkService> networkServiceProvider;

  private final Provider<LazyStartable<IGameRegistry>> lazyGameRegistryProvider;

  public MetricsService_Factory(
      MembersInjector<MetricsService> metricsServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<INetworkService> networkServiceProvider,
      Provider<LazyStartable<IGameRegistry>> lazyGameRegistryProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, when get() dereferences it.
    assert metricsServiceMembersInjector != null;
    this.metricsServiceMembersInjector = metricsServiceMembersInjector;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert lazyGameRegistryProvider != null;
    this.lazyGameRegistryProvider = lazyGameRegistryProvider;
  }

  @Override
  public MetricsService get() {
    // Every call builds a new MetricsService rather than caching one; injectMembers fills its
    // injected members and returns that same instance.
    return MembersInjectors.injectMembers(
        metricsServiceMembersInjector,
        new MetricsService(
            settingsServiceProvider.get(),
            networkServiceProvider.get(),
            lazyGameRegistryProvider.get()));
  }

  public static Factory<MetricsService> create(
      MembersInjector<MetricsService> metricsServiceMembersInjector,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<INetworkService> networkServiceProvider,
      Provider<LazyStartable<IGameRegistry>> lazyGameRegistryProvider) {
    return new MetricsService_Factory(
        metricsServiceMembersInjector,
        settingsServiceProvider,
        networkServiceProvider,
        lazyGameRegistryProvider);
  }
}
