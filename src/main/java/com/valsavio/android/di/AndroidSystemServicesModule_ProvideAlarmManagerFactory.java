/*
 * Dagger factory that yields an AlarmManager by calling the module's provideAlarmManager with the
 * Application from its provider. Each get call asks the module again, and a null result throws
 * NullPointerException with the given message.
 */
package com.valsavio.android.di;

import android.app.AlarmManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidSystemServicesModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final AndroidSystemServicesModule module;
  private final Provider<Application> applicationProvider;

  public AndroidSystemServicesModule_ProvideAlarmManagerFactory(AndroidSystemServicesModule module, Provider<Application> applicationProvider) {
    // Asserts run only when Java assertions are enabled; otherwise a null argument is stored and
    // get fails when it dereferences it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AlarmManager get() {
    return Preconditions.checkNotNull(
        module.provideAlarmManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmManager> create(AndroidSystemServicesModule module, Provider<Application> applicationProvider) {
    return new AndroidSystemServicesModule_ProvideAlarmManagerFactory(module, applicationProvider);
  }
}
