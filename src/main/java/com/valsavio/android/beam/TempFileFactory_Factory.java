/*
 * Dagger factory that builds a new TempFileFactory from the writable-store provider on each get();
 * create() wraps the provider into a factory.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TempFileFactory_Factory implements Factory<TempFileFactory> {
  private final Provider<IWritableVFileStore> fileStoreProvider;

  public TempFileFactory_Factory(Provider<IWritableVFileStore> fileStoreProvider) {  
    // The null check runs only when assertions are enabled.
    assert fileStoreProvider != null;
    this.fileStoreProvider = fileStoreProvider;
  }

  @Override
  public TempFileFactory get() {  
    return new TempFileFactory(fileStoreProvider.get());  }

  public static Factory<TempFileFactory> create(Provider<IWritableVFileStore> fileStoreProvider) {  
    return new TempFileFactory_Factory(fileStoreProvider);
  }
}
