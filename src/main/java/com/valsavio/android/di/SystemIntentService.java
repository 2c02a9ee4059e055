/*
 * Base wakeful intent service that injects itself once, before the superclass onCreate runs, and
 * calls dispose in onDestroy before the superclass tears down.
 */
package com.valsavio.android.di;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.valsavio.android.IDisposable;

public abstract class SystemIntentService extends WakefulIntentService implements IDisposable {
    /**
     * Stays true after the first injection, so calling ensureInjected again does nothing.
     */
    private boolean mInjected = false;

    protected SystemIntentService(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        // dispose runs before super.onDestroy, while the service is still whole.
        dispose();
        super.onDestroy();
    }

    protected void ensureInjected() {
        if (!mInjected) {
            onInject(SystemInjectors.getFromContext(this));
            mInjected = true;
        }
    }

    protected abstract void onInject(ISystemServiceInjector injector);

    @Override
    public void onCreate() {
        // Injection runs ahead of super.onCreate so fields are set before the base setup.
        ensureInjected();
        super.onCreate();
    }
}
