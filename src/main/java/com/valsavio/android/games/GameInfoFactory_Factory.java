/*
 * Dagger factory that builds a new GameInfoFactory on every get call, taking the device info from
 * the held provider at that moment.
 */
package com.valsavio.android.games;

import com.valsavio.android.info.IDeviceInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameInfoFactory_Factory implements Factory<GameInfoFactory> {
  private final Provider<IDeviceInfo> deviceInfoProvider;

  public GameInfoFactory_Factory(Provider<IDeviceInfo> deviceInfoProvider) {  
    // The assert runs only when JVM assertions are enabled.
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public GameInfoFactory get() {  
    return new GameInfoFactory(deviceInfoProvider.get());
  }

  public static Factory<GameInfoFactory> create(Provider<IDeviceInfo> deviceInfoProvider) {  
    return new GameInfoFactory_Factory(deviceInfoProvider);
  }
}
