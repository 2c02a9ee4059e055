/*
 * Dagger factory that builds a new SchedulePollAlarmCommand on each get() call, taking an
 * Application and an IBeamService from the two providers at that moment; create() is the static
 * entry point that wraps the providers into a factory.
 */
package com.valsavio.android.beam;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulePollAlarmCommand_Factory implements Factory<SchedulePollAlarmCommand> {
  private final Provider<Application> applicationProvider;
  private final Provider<IBeamService> beamServiceProvider;

  public SchedulePollAlarmCommand_Factory(
      Provider<Application> applicationProvider,
      Provider<IBeamService> beamServiceProvider) {  
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null is stored and get() throws NullPointerException when it dereferences it.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;  
    assert beamServiceProvider != null;
    this.beamServiceProvider = beamServiceProvider;
  }

  @Override
  public SchedulePollAlarmCommand get() {  
    // Both providers are queried on every call and nothing is cached here, so each get() returns a
    // distinct command.
    return new SchedulePollAlarmCommand(
        applicationProvider.get(), beamServiceProvider.get());  }

  public static Factory<SchedulePollAlarmCommand> create(
      Provider<Application> applicationProvider,
      Provider<IBeamService> beamServiceProvider) {  
    return new SchedulePollAlarmCommand_Factory(applicationProvider, beamServiceProvider);
  }
}
