/*
 * Dagger factory for DrawerModel: each get calls BrowserModule.provideDrawerModel and rejects a
 * null result, throwing a NullPointerException with the given message.
 */
package com.valsavio.android.lobby.browser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrowserModule_ProvideDrawerModelFactory
    implements Factory<DrawerModel> {
  private final BrowserModule module;

  public BrowserModule_ProvideDrawerModelFactory(BrowserModule module) {
    // This check runs only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public DrawerModel get() {
    return Preconditions.checkNotNull(
        module.provideDrawerModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the given module in a new factory.
   */
  public static Factory<DrawerModel> create(BrowserModule module) {
    return new BrowserModule_ProvideDrawerModelFactory(module);
  }
}
