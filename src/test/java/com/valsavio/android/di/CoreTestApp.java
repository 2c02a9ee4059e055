package com.valsavio.android.di;

import android.app.Application;
import android.os.Environment;
import android.provider.Settings;

import com.valsavio.android.LibraryLoader;
import com.valsavio.mobileweb.xwalk.XWalkLoader;

import org.robolectric.shadows.ShadowStatFs;

/**
 * The application for tests of the core services: it hands out the core graph as the system
 * injector, as the app's own application does with its component.
 */
public class CoreTestApp extends Application implements ISystemInjectorContainer {
    public static final String BRAND = "demo";

    private CoreGraph mGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // A device has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c0ffee00042");
        // Nor does it report free space on the device's storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // A device loads Crosswalk's native core, which the app carries; Robolectric loads none.
        LibraryLoader.markLoaded(XWalkLoader.XWALK_LIB_NAME);
    }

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
