/*
 * Dagger factory that asks the module for the game registry on each get call, feeding it the
 * H5GameRegistry from its provider. Singleton scoping is not applied here, so every direct get
 * call runs the module method, and its start call, again.
 */
package com.valsavio.android.lobby.rmm;

import com.valsavio.android.vpb.H5GameRegistry;
import com.valsavio.android.vpb.IH5GameRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class H5GameRegistryModule_ProvideGameRegistryFactory implements Factory<IH5GameRegistry> {
  private final H5GameRegistryModule module;
  private final Provider<H5GameRegistry> h5GameRegistryProvider;

  public H5GameRegistryModule_ProvideGameRegistryFactory(
      H5GameRegistryModule module,
      Provider<H5GameRegistry> h5GameRegistryProvider) {
    assert module != null;
    this.module = module;
    assert h5GameRegistryProvider != null;
    this.h5GameRegistryProvider = h5GameRegistryProvider;
  }

  @Override
  public IH5GameRegistry get() {  
    // A null from the module method fails here with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideGameRegistry(h5GameRegistryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IH5GameRegistry> create(
      H5GameRegistryModule module,
      Provider<H5GameRegistry> h5GameRegistryProvider) {
    return new H5GameRegistryModule_ProvideGameRegistryFactory(module, h5GameRegistryProvider);
  }
}
