/*
 * Dagger factory for IBroadcastService: get takes a BroadcastService from its provider and passes
 * it through the module, which returns it as the interface. This class keeps no result, so each
 * get call asks the provider again.
 */
package com.valsavio.android.di;

import com.valsavio.android.broadcast.BroadcastService;
import com.valsavio.android.broadcast.IBroadcastService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidSystemServicesModule_ProvideBroadcastServiceFactory implements Factory<IBroadcastService> {
  private final AndroidSystemServicesModule module;
  private final Provider<BroadcastService> broadcastServiceProvider;

  public AndroidSystemServicesModule_ProvideBroadcastServiceFactory(AndroidSystemServicesModule module, Provider<BroadcastService> broadcastServiceProvider) {
    assert module != null;
    this.module = module;
    assert broadcastServiceProvider != null;
    this.broadcastServiceProvider = broadcastServiceProvider;
  }

  @Override
  public IBroadcastService get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideBroadcastService(broadcastServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBroadcastService> create(AndroidSystemServicesModule module, Provider<BroadcastService> broadcastServiceProvider) {
    return new AndroidSystemServicesModule_ProvideBroadcastServiceFactory(module, broadcastServiceProvider);
  }
}
