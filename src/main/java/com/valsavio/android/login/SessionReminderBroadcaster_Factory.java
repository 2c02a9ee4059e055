/*
 * Supplies SessionReminderBroadcaster instances to Dagger by taking the broadcast service and
 * application from their providers on each get and passing them to the constructor, with no member
 * injection step. create is a static shortcut to the constructor. The null checks are asserts and
 * only run with Java assertions enabled.
 */
package com.valsavio.android.login;

import android.app.Application;

import com.valsavio.android.broadcast.IBroadcastService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionReminderBroadcaster_Factory
    implements Factory<SessionReminderBroadcaster> {
  private final Provider<IBroadcastService> broadcastServiceProvider;
  private final Provider<Application> applicationProvider;

  public SessionReminderBroadcaster_Factory(
      Provider<IBroadcastService> broadcastServiceProvider,
      Provider<Application> applicationProvider) {
    assert broadcastServiceProvider != null;
    this.broadcastServiceProvider = broadcastServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SessionReminderBroadcaster get() {
    // The class is marked as a singleton, but this factory builds a new instance and registers a
    // new receiver on every call.
    return new SessionReminderBroadcaster(
        broadcastServiceProvider.get(), applicationProvider.get());
  }

  public static Factory<SessionReminderBroadcaster> create(
      Provider<IBroadcastService> broadcastServiceProvider,
      Provider<Application> applicationProvider) {
    return new SessionReminderBroadcaster_Factory(broadcastServiceProvider, applicationProvider);
  }
}
