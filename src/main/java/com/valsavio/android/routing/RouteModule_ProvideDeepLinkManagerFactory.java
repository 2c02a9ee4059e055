/*
 * Dagger factory that asks a RouteModule for a DeepLinkManager on each get() and refuses a null
 * result.
 */
package com.valsavio.android.routing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideDeepLinkManagerFactory implements Factory<DeepLinkManager> {
  private final RouteModule module;

  public RouteModule_ProvideDeepLinkManagerFactory(RouteModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DeepLinkManager get() {  
    // Calls the module method each time it runs; any sharing comes from the @Singleton scope on
    // the module method, not from this factory.
    return Preconditions.checkNotNull(
        module.provideDeepLinkManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkManager> create(RouteModule module) {
    return new RouteModule_ProvideDeepLinkManagerFactory(module);
  }
}
