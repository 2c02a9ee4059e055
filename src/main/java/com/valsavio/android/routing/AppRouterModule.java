/*
 * Dagger module that binds IRouter, qualified with ForActivity, to the Router implementation.
 */
package com.valsavio.android.routing;

import com.valsavio.android.di.ForActivity;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AppRouterModule {

    @Binds
    @ForActivity
    abstract IRouter bindRouter(Router router);
}
