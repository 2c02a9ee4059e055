/*
 * Wraps TemplateModule.providesIApplication for Dagger; get() needs no dependencies, calls the
 * module on every request and rejects a null result with a NullPointerException.
 */
package com.valsavio.android.di;

import com.valsavio.android.lobby.application.IApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateModule_ProvidesIApplicationFactory implements Factory<IApplication> {
  private final TemplateModule module;

  public TemplateModule_ProvidesIApplicationFactory(TemplateModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IApplication get() {
    return Preconditions.checkNotNull(
        module.providesIApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, including its assertion-only null check on the module.
   */
  public static Factory<IApplication> create(TemplateModule module) {
    return new TemplateModule_ProvidesIApplicationFactory(module);
  }
}
