/*
 * Adapts a StartupCoordinator into the IStartupCoordinator binding: get() fetches a
 * StartupCoordinator from its provider and passes it through
 * TemplateModule.providesApplicationInteractor, whose result must be non-null. The module and
 * provider are fixed at construction and no result is cached, so each get() repeats both steps.
 */
package com.valsavio.android.di;

import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.startup.StartupCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplateModule_ProvidesApplicationInteractorFactory
    implements Factory<IStartupCoordinator> {
  private final TemplateModule module;

  private final Provider<StartupCoordinator> applicationInteractorProvider;

  public TemplateModule_ProvidesApplicationInteractorFactory(
      TemplateModule module,
      Provider<StartupCoordinator> applicationInteractorProvider) {
    assert module != null;
    this.module = module;
    assert applicationInteractorProvider != null;
    this.applicationInteractorProvider = applicationInteractorProvider;
  }

  @Override
  public IStartupCoordinator get() {
    // A null from the module method becomes a NullPointerException here, so callers of this
    // factory never receive a null IStartupCoordinator.
    return Preconditions.checkNotNull(
        module.providesApplicationInteractor(applicationInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IStartupCoordinator> create(
      TemplateModule module,
      Provider<StartupCoordinator> applicationInteractorProvider) {
    return new TemplateModule_ProvidesApplicationInteractorFactory(
        module, applicationInteractorProvider);
  }
}
