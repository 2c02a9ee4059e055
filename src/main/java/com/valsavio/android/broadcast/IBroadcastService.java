/*
 * Contract for registering, unregistering and sending broadcasts; BroadcastService implements it
 * by delegating to the application context.
 */
package com.valsavio.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface IBroadcastService {
    void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void sendBroadcast(Intent intent);

    BroadcastReceiver unregisterReceiver(BroadcastReceiver receiver);
}
