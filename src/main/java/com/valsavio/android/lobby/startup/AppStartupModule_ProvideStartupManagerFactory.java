/*
 * Dagger factory that supplies IStartupManager by resolving an AppStartupManager from its provider
 * and passing it through AppStartupModule.provideStartupManager.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.startup.IStartupManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * get() asks the provider on every call and rejects a null result through
 * Preconditions.checkNotNull with the given message. Whether repeated calls return the same
 * manager depends on the supplied provider and on any scoping wrapped around this factory.
 */
public final class AppStartupModule_ProvideStartupManagerFactory implements Factory<IStartupManager> {  private final AppStartupModule module;  private final Provider<AppStartupManager> systemStartupManagerProvider;  public AppStartupModule_ProvideStartupManagerFactory(AppStartupModule module, Provider<AppStartupManager> systemStartupManagerProvider) {    assert module != null;    this.module = module;    assert systemStartupManagerProvider != null;    this.systemStartupManagerProvider = systemStartupManagerProvider;  }  @Override  public IStartupManager get() {      return Preconditions.checkNotNull(        module.provideStartupManager(systemStartupManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");  }  public static Factory<IStartupManager> create(AppStartupModule module, Provider<AppStartupManager> systemStartupManagerProvider) {    return new AppStartupModule_ProvideStartupManagerFactory(module, systemStartupManagerProvider);  }}
