/*
 * Supplies an IVFileManager on request by taking a store factory from its provider, passing it to
 * ShadowFileManagerModule.provideFileManagerBuilder, and refusing a null result.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShadowFileManagerModule_ProvideFileManagerBuilderFactory implements Factory<IVFileManager> {
  private final ShadowFileManagerModule module;
  private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;

  public ShadowFileManagerModule_ProvideFileManagerBuilderFactory(
      ShadowFileManagerModule module,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {
    // Java asserts only run when assertions are enabled, so a null module or provider is normally
    // stored without complaint and fails later inside get.
    assert module != null;
    this.module = module;
    assert androidVFileStoreFactoryProvider != null;
    this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
  }

  @Override
  public IVFileManager get() {  
    // Each call reads the provider again and calls the module again, and this class caches
    // nothing; checkNotNull throws NullPointerException with the given message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideFileManagerBuilder(androidVFileStoreFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that builds the same factory the public constructor does.
   */
  public static Factory<IVFileManager> create(
      ShadowFileManagerModule module,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {  
    return new ShadowFileManagerModule_ProvideFileManagerBuilderFactory(module, androidVFileStoreFactoryProvider);
  }
}
