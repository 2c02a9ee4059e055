package com.valsavio.android.di;

import android.app.Application;

/**
 * The application for tests of the core services: it hands out the core graph as the system
 * injector, as the app's own application does with its component.
 */
public class CoreTestApp extends Application implements ISystemInjectorContainer {
    public static final String BRAND = "demo";

    private CoreGraph mGraph;

    public synchronized CoreGraph graph() {
        if (mGraph == null) {
            mGraph = new CoreGraph(this, BRAND);
        }
        return mGraph;
    }

    @Override
    public SystemInjector systemInjector() {
        return graph();
    }
}
