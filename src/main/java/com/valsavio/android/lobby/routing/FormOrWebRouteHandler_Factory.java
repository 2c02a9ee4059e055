/*
 * Builds FormOrWebRouteHandler instances for dependency injection from a provider of the lazily
 * started settings service. get asks that provider again on each call and hands the result to a
 * newly constructed handler, so every get returns a distinct handler.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.startup.LazyStartable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormOrWebRouteHandler_Factory implements Factory<FormOrWebRouteHandler> {
  private final Provider<LazyStartable<ISettingsService>> lazySettingsServiceProvider;

  public FormOrWebRouteHandler_Factory(
      Provider<LazyStartable<ISettingsService>> lazySettingsServiceProvider) {
    // Java checks this only when assertions are enabled. With assertions off, a null provider is
    // stored and only fails later, inside get.
    assert lazySettingsServiceProvider != null;
    this.lazySettingsServiceProvider = lazySettingsServiceProvider;
  }

  @Override
  public FormOrWebRouteHandler get() {
    return new FormOrWebRouteHandler(lazySettingsServiceProvider.get());
  }

  public static Factory<FormOrWebRouteHandler> create(
      Provider<LazyStartable<ISettingsService>> lazySettingsServiceProvider) {
    return new FormOrWebRouteHandler_Factory(lazySettingsServiceProvider);
  }
}
