/*
 * Wraps the injected Application so broadcast receivers can be registered and unregistered, and
 * broadcasts sent, through one injectable singleton. Each call is passed unchanged to the
 * application context.
 */
package com.valsavio.android.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class BroadcastService implements IBroadcastService {

    private static final Logger LOG = LoggerFactory.getLogger(BroadcastService.class);

    private Application mContext;

    @Inject
    public BroadcastService(Application context) {
        mContext = context;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mContext.registerReceiver(receiver, filter);
    }

    public void sendBroadcast(Intent intent) {
        mContext.sendBroadcast(intent);
    }

    /**
     * A null receiver is ignored rather than passed on. The method always returns null, so
     * assigning the result back to the caller's field clears that reference.
     */
    public BroadcastReceiver unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }

        return null;
    }
}
