/*
 * Dagger factory that builds a UE4FileResolver on each get() through its injected constructor,
 * which takes the target store from the IAndroidVFileStoreFactory the provider supplies; create()
 * wraps the provider.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UE4FileResolver_Factory implements Factory<UE4FileResolver> {
  private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;

  public UE4FileResolver_Factory(
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {  
    // The null check runs only when assertions are enabled.
    assert androidVFileStoreFactoryProvider != null;
    this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
  }

  @Override
  public UE4FileResolver get() {  
    return new UE4FileResolver(androidVFileStoreFactoryProvider.get());  }

  public static Factory<UE4FileResolver> create(
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {  
    return new UE4FileResolver_Factory(androidVFileStoreFactoryProvider);
  }
}
