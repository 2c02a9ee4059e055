/*
 * Feeds the two connectivity receivers broadcasts while the shadow ConnectivityManager reports no
 * network, then Wi-Fi, then mobile, and checks that the network service taken from the app graph
 * follows each change.
 */
package com.valsavio.android.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.valsavio.android.di.CoreTestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class NetworkReceiversTest {

    @Test
    public void connectivityBroadcastsUpdateTheNetworkService() {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        INetworkService network = app.graph().networkService.get();
        // The service is started before any broadcast arrives.
        network.start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network info the state must read DISCONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new NetworkStateBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkConnectionState.DISCONNECTED, network.getCurrentConnectionState());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Each receiver is a new instance and each intent has no extras, so the state comes from
        // the active network set just before and is held by the shared service.
        new WifiBroadcastReceiver().onReceive(app, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        assertEquals(NetworkConnectionState.WIFI, network.getCurrentConnectionState());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity receiver now must report MOBILE for an active mobile network.
        new NetworkStateBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkConnectionState.MOBILE, network.getCurrentConnectionState());
    }
}
