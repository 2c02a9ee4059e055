/*
 * Builds VirtualPitBossBroadcaster instances for dependency injection from two providers: one for
 * the broadcast service and one for the Application.
 */
package com.valsavio.android.vpb;

import android.app.Application;

import com.valsavio.android.broadcast.IBroadcastService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualPitBossBroadcaster_Factory implements Factory<VirtualPitBossBroadcaster> {
  private final Provider<IBroadcastService> broadcastServiceProvider;

  private final Provider<Application> applicationProvider;

  public VirtualPitBossBroadcaster_Factory(
      Provider<IBroadcastService> broadcastServiceProvider,
      Provider<Application> applicationProvider) {
    assert broadcastServiceProvider != null;
    this.broadcastServiceProvider = broadcastServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualPitBossBroadcaster get() {    return new VirtualPitBossBroadcaster(
        broadcastServiceProvider.get(), applicationProvider.get());  }

  public static Factory<VirtualPitBossBroadcaster> create(
      Provider<IBroadcastService> broadcastServiceProvider,
      Provider<Application> applicationProvider) {    return new VirtualPitBossBroadcaster_Factory(broadcastServiceProvider, applicationProvider);  }
}
