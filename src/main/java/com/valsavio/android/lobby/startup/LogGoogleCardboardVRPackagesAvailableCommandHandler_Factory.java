/*
 * Dagger factory that builds a LogGoogleCardboardVRPackagesAvailableCommandHandler from an
 * Application provider and an IPreferenceStore provider.
 */
package com.valsavio.android.lobby.startup;

import android.app.Application;

import com.valsavio.android.settings.IPreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() resolves both providers and builds a new handler each time. The handler wraps the store
 * with Preferences.wrap and uses it to remember whether the Cardboard event was already logged.
 * That flag lives in the store, not in the instance, so separate handlers sharing one store still
 * log only once.
 */
public final class LogGoogleCardboardVRPackagesAvailableCommandHandler_Factory implements Factory<LogGoogleCardboardVRPackagesAvailableCommandHandler> {  private final Provider<Application> applicationProvider;  private final Provider<IPreferenceStore> preferenceStoreProvider;  public LogGoogleCardboardVRPackagesAvailableCommandHandler_Factory(    Provider<Application> applicationProvider,    Provider<IPreferenceStore> preferenceStoreProvider) {    assert applicationProvider != null;    this.applicationProvider = applicationProvider;    assert preferenceStoreProvider != null;    this.preferenceStoreProvider = preferenceStoreProvider;  }  @Override  public LogGoogleCardboardVRPackagesAvailableCommandHandler get() {      return new LogGoogleCardboardVRPackagesAvailableCommandHandler(        applicationProvider.get(), preferenceStoreProvider.get());  }  public static Factory<LogGoogleCardboardVRPackagesAvailableCommandHandler> create(      Provider<Application> applicationProvider,      Provider<IPreferenceStore> preferenceStoreProvider) {    return new LogGoogleCardboardVRPackagesAvailableCommandHandler_Factory(        applicationProvider, preferenceStoreProvider);  }}
