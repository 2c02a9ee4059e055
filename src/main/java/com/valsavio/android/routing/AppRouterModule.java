package com.valsavio.android.routing;

import com.valsavio.android.di.ForActivity;

/**
 * Binds Router as the IRouter implementation for ForActivity-scoped injection.
 */
public abstract class AppRouterModule {

    @ForActivity
    abstract IRouter bindRouter(Router router);
}
