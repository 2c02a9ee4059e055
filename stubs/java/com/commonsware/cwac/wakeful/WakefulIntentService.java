/*
 * Stand-in for CWAC-Wakeful's WakefulIntentService (no registry serves the library): an
 * IntentService that holds a partial wake lock from the moment work is sent until it is done.
 * Only the members this project calls.
 */
package com.commonsware.cwac.wakeful;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakefulIntentService extends IntentService {
    private static final String LOCK_NAME = "com.commonsware.cwac.wakeful:work";
    private static PowerManager.WakeLock sLock;

    public WakefulIntentService(String name) {
        super(name);
        setIntentRedelivery(true);
    }

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (sLock == null) {
            PowerManager power = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            sLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
            sLock.setReferenceCounted(true);
        }
        return sLock;
    }

    public static void sendWakefulWork(Context context, Class<?> serviceClass) {
        getLock(context).acquire();
        context.startService(new Intent(context, serviceClass));
    }

    protected abstract void doWakefulWork(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            PowerManager.WakeLock lock = getLock(this);
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }
}
