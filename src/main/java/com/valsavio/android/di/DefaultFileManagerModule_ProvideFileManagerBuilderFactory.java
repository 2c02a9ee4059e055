/*
 * Adapts DefaultFileManagerModule.provideFileManagerBuilder to a Factory. Each get() fetches the
 * store factory from its provider, passes it to the module and rejects a null manager.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefaultFileManagerModule_ProvideFileManagerBuilderFactory implements Factory<IVFileManager> {
  private final DefaultFileManagerModule module;
  private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;

  public DefaultFileManagerModule_ProvideFileManagerBuilderFactory(
      DefaultFileManagerModule module,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {  
    // Both arguments must be non-null. These asserts check that only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert androidVFileStoreFactoryProvider != null;
    this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
  }

  @Override
  public IVFileManager get() {  
    // The store factory is obtained on every call, and the module builds and registers a new
    // VFileManager each time. This factory keeps nothing between calls, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFileManagerBuilder(androidVFileStoreFactoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVFileManager> create(
      DefaultFileManagerModule module,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {  
    return new DefaultFileManagerModule_ProvideFileManagerBuilderFactory(module, androidVFileStoreFactoryProvider);
  }
}
