/*
 * Broadcast receiver that re-checks the network service's connection state for every broadcast it
 * handles, once its networkService field has been injected.
 */
package com.valsavio.android.net;

import android.content.Context;
import android.content.Intent;

import com.valsavio.android.di.ISystemReceiverInjector;
import com.valsavio.android.di.SystemBroadcastReceiver;

import javax.inject.Inject;

public class WifiBroadcastReceiver extends SystemBroadcastReceiver {
    @Inject public INetworkService networkService;

    @Override
    protected void onInject(ISystemReceiverInjector injector) {
        // The injector fills networkService, which handleReceive needs.
        injector.inject(this);
    }

    @Override
    protected void handleReceive(Context context, Intent intent) {
        networkService.checkCurrentConnectionState();
    }
}
