/*
 * Dagger module that supplies one DeepLinkManager, RouteManager and RouteStack per singleton
 * scope, each made with its no-argument constructor.
 */
package com.valsavio.android.routing;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RouteModule {

    @Provides
    @Singleton
    public DeepLinkManager provideDeepLinkManager() {
        return new DeepLinkManager();
    }

    @Provides
    @Singleton
    public RouteManager provideRouteManager() {
        return new RouteManager();
    }

    @Provides
    @Singleton
    public RouteStack provideRouteStack() {
        return new RouteStack();
    }
}
