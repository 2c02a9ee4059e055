/*
 * Base receiver that pulls its dependencies from the application's injector on the first broadcast
 * it gets, then passes every broadcast to handleReceive.
 */
package com.valsavio.android.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SystemBroadcastReceiver extends BroadcastReceiver  {
    /**
     * Stops a receiver instance that gets more than one broadcast from being injected twice.
     */
    private boolean mInjected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes first so handleReceive finds its fields already set.
        ensureInjected(context);
        handleReceive(context, intent);
    }

    protected abstract void handleReceive(Context context, Intent intent);
    protected abstract void onInject(ISystemReceiverInjector injector);

    private void ensureInjected(Context context) {
        if (!mInjected) {
            onInject(SystemInjectors.getFromContext(context));
            mInjected = true;
        }
    }
}
