/*
 * Dagger factory that obtains a RouteManager from a RouteModule whenever get() is called and
 * rejects a null value.
 */
package com.valsavio.android.routing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideRouteManagerFactory implements Factory<RouteManager> {
  private final RouteModule module;

  public RouteModule_ProvideRouteManagerFactory(RouteModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RouteManager get() {  
    // The module builds a new manager per call; the @Singleton scope on the module method is what
    // keeps a single one.
    return Preconditions.checkNotNull(
        module.provideRouteManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RouteManager> create(RouteModule module) {
    return new RouteModule_ProvideRouteManagerFactory(module);
  }
}
