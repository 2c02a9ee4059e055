/*
 * Produces the "Internal" IVFileManager by taking the store factory from its provider and passing
 * it to SimpleFileManagerModule.provideFileManagerBuilder, then checking the result is not null.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SimpleFileManagerModule_ProvideFileManagerBuilderFactory implements Factory<IVFileManager> {
  private final SimpleFileManagerModule module;
  private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;

  public SimpleFileManagerModule_ProvideFileManagerBuilderFactory(
      SimpleFileManagerModule module,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {
    // These asserts are skipped unless assertions are enabled, so a null argument is normally kept
    // and only shows up when get runs.
    assert module != null;
    this.module = module;
    assert androidVFileStoreFactoryProvider != null;
    this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
  }

  @Override
  public IVFileManager get() {  
    // This class keeps no instance, so each call makes the module build a new VFileManager;
    // one-per-component reuse comes only from the @Singleton on the module method.
    return Preconditions.checkNotNull(
        module.provideFileManagerBuilder(androidVFileStoreFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVFileManager> create(
      SimpleFileManagerModule module,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {  
    return new SimpleFileManagerModule_ProvideFileManagerBuilderFactory(module, androidVFileStoreFactoryProvider);
  }
}
