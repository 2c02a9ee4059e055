/*
 * Backs the @Named("external") IWritableVFileStore binding: it asks its provider for an
 * IAndroidVFileStoreFactory and hands it to VfsModule.provideExternalFileStore, which returns
 * factory.getExternalFileStore(). get() does this afresh on every call with no caching.
 * Preconditions.checkNotNull turns a null store into a NullPointerException.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VfsModule_ProvideExternalFileStoreFactory
    implements Factory<IWritableVFileStore> {
  private final VfsModule module;

  private final Provider<IAndroidVFileStoreFactory> factoryProvider;

  public VfsModule_ProvideExternalFileStoreFactory(
      VfsModule module, Provider<IAndroidVFileStoreFactory> factoryProvider) {
    // These asserts run only with assertions enabled, so without them a null argument is not
    // caught until get().
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public IWritableVFileStore get() {
    return Preconditions.checkNotNull(
        module.provideExternalFileStore(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWritableVFileStore> create(
      VfsModule module, Provider<IAndroidVFileStoreFactory> factoryProvider) {
    return new VfsModule_ProvideExternalFileStoreFactory(module, factoryProvider);
  }
}
