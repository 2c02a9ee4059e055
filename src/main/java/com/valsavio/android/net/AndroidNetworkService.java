/*
 * Network service built on Android's ConnectivityManager. checkCurrentConnectionState reads the
 * active network and feeds the wifi and mobile flags to the base class, which derives the state.
 * Initialization also records whether the device has mobile networking at all.
 */
package com.valsavio.android.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AndroidNetworkService extends NetworkService {
    private ConnectivityManager mConnectivityManager;

    @Inject
    public AndroidNetworkService(@Nonnull ConnectivityManager connectivityManager) {
        mConnectivityManager = Guard.againstNull(connectivityManager, "connectivityManager");
    }

    @Override
    protected void doInitialize() {
        super.doInitialize();

        // A non-null TYPE_MOBILE info means a mobile network exists, connected or not;
        // super.doInitialize has already checked the current state by now.
        setMobileAvailable(mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null);
    }

    @Override
    public void dispose() {
        super.dispose();

        mConnectivityManager = null;
    }

    @Override
    public synchronized NetworkConnectionState checkCurrentConnectionState() {
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        // A null active network, or one of any other type, leaves both flags false and the state
        // DISCONNECTED.
        if (activeNetworkInfo != null) {
            setWifiConnected(activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && activeNetworkInfo.isConnected());
            setMobileConnected(activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    && activeNetworkInfo.isConnected());
        } else {
            setWifiConnected(false);
            setMobileConnected(false);
        }

        // The setters recompute only when a flag flips; this call recomputes even when neither
        // flag changed.
        updateConnectionState();

        NetworkConnectionState connectionState = getCurrentConnectionState();
        // Records the resulting state as a crash-report breadcrumb on every check.
        CrashDetection.leaveBreadcrumb(CrashDetection.BreadcrumbTypes.STATE, "Network: " + connectionState);

        return connectionState;
    }
}
