/*
 * Dagger factory that returns the RouteModule's RouteStack on each get(), failing if the module
 * hands back null.
 */
package com.valsavio.android.routing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideRouteStackFactory implements Factory<RouteStack> {
  private final RouteModule module;

  public RouteModule_ProvideRouteStackFactory(RouteModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RouteStack get() {  
    // Each call reaches the module again; one shared stack results from the @Singleton scope on
    // the module method.
    return Preconditions.checkNotNull(
        module.provideRouteStack(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RouteStack> create(RouteModule module) {
    return new RouteModule_ProvideRouteStackFactory(module);
  }
}
