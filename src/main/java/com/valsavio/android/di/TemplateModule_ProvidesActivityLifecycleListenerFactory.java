/*
 * Exposes TemplateModule.providesActivityLifecycleListener as a Dagger Factory: get() calls the
 * module method on each request and throws NullPointerException with the fixed message if it
 * returns null.
 */
package com.valsavio.android.di;

import com.valsavio.android.lobby.lifecycle.ActivityLifecycleListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateModule_ProvidesActivityLifecycleListenerFactory
    implements Factory<ActivityLifecycleListener> {
  private final TemplateModule module;

  public TemplateModule_ProvidesActivityLifecycleListenerFactory(TemplateModule module) {
    // Checked only when assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityLifecycleListener get() {
    return Preconditions.checkNotNull(
        module.providesActivityLifecycleListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityLifecycleListener> create(TemplateModule module) {
    return new TemplateModule_ProvidesActivityLifecycleListenerFactory(module);
  }
}
