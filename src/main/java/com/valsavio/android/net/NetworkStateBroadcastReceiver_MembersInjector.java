/*
 * Fills the networkService field of a NetworkStateBroadcastReceiver from a provider. Each
 * injectMembers call asks the provider again, so the receiver gets whatever instance its binding
 * hands out at that time.
 */
package com.valsavio.android.net;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStateBroadcastReceiver_MembersInjector
    implements MembersInjector<NetworkStateBroadcastReceiver> {
  private final Provider<INetworkService> networkServiceProvider;

  public NetworkStateBroadcastReceiver_MembersInjector(
      Provider<INetworkService> networkServiceProvider) {
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public void injectMembers(NetworkStateBroadcastReceiver instance) {
    // A null receiver is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkService = networkServiceProvider.get();
  }

  public static MembersInjector<NetworkStateBroadcastReceiver> create(
      Provider<INetworkService> networkServiceProvider) {
    return new NetworkStateBroadcastReceiver_MembersInjector(networkServiceProvider);
  }
}
