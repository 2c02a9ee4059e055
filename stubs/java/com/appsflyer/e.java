package com.appsflyer;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the AppsFlyer SDK's entry point (called under the name {@code e}; the attribution
 * service and its SDK cannot be had here). It records the dev key and the listener, and, once
 * tracking has started and a listener is registered, tells that listener that no conversion data
 * is available.
 */
public class e {
    private static final e INSTANCE = new e();

    private String mDevKey;
    private c mListener;

    public static e a() {
        return INSTANCE;
    }

    /** Starts tracking with the app's dev key. */
    public void a(Application application, String devKey) {
        c listener;
        synchronized (this) {
            mDevKey = devKey;
            listener = takeListener();
        }
        report(listener);
    }

    /** Registers the conversion listener. */
    public void a(Context context, c listener) {
        c ready;
        synchronized (this) {
            mListener = listener;
            ready = takeListener();
        }
        report(ready);
    }

    private c takeListener() {
        c listener = (mDevKey != null) ? mListener : null;
        if (listener != null) {
            mListener = null;
        }
        return listener;
    }

    private void report(c listener) {
        if (listener != null) {
            listener.a("No conversion data: the attribution service is not available (dev key " + mDevKey + ")");
        }
    }
}
