package com.valsavio.android.di;

import com.valsavio.android.beam.BeamPollReceiver;
import com.valsavio.android.net.NetworkStateBroadcastReceiver;
import com.valsavio.android.net.WifiBroadcastReceiver;

/**
 * Injects dependencies into three broadcast receiver types, beam polling, network state and Wi-Fi,
 * with one overload each. The argument's static type selects which overload runs.
 */
public interface ISystemReceiverInjector {
    void inject(BeamPollReceiver beamPollReceiver);
    void inject(NetworkStateBroadcastReceiver networkStateBroadcastReceiver);
    void inject(WifiBroadcastReceiver wifiBroadcastReceiver);
}
