/*
 * Provides AndroidNetworkService to Dagger. get builds a new instance with a ConnectivityManager
 * from the provider, then runs the members injector on it, so injected fields are filled after
 * construction. create is a static shorthand for the constructor.
 */
package com.valsavio.android.net;

import android.net.ConnectivityManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AndroidNetworkService_Factory implements Factory<AndroidNetworkService> {
  private final MembersInjector<AndroidNetworkService> androidNetworkServiceMembersInjector;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AndroidNetworkService_Factory(
      MembersInjector<AndroidNetworkService> androidNetworkServiceMembersInjector,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    assert androidNetworkServiceMembersInjector != null;
    this.androidNetworkServiceMembersInjector = androidNetworkServiceMembersInjector;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public AndroidNetworkService get() {
    // Construction happens first, so injected fields are still unset while the constructor runs.
    return MembersInjectors.injectMembers(
        androidNetworkServiceMembersInjector,
        new AndroidNetworkService(connectivityManagerProvider.get()));
  }

  public static Factory<AndroidNetworkService> create(
      MembersInjector<AndroidNetworkService> androidNetworkServiceMembersInjector,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AndroidNetworkService_Factory(
        androidNetworkServiceMembersInjector, connectivityManagerProvider);
  }
}
