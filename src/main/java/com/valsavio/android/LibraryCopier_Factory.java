/*
 * Builds a new LibraryCopier on each get call, using a file manager and a file store factory
 * pulled from the two providers held since construction. create is a static shortcut to the
 * constructor.
 */
package com.valsavio.android;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryCopier_Factory implements Factory<LibraryCopier> {
  private final Provider<IVFileManager> fileManagerProvider;

  private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;

  public LibraryCopier_Factory(
      Provider<IVFileManager> fileManagerProvider,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, when get is called.
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert androidVFileStoreFactoryProvider != null;
    this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
  }

  @Override
  public LibraryCopier get() {
    return new LibraryCopier(
        fileManagerProvider.get(), androidVFileStoreFactoryProvider.get());
  }

  public static Factory<LibraryCopier> create(
      Provider<IVFileManager> fileManagerProvider,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {
    return new LibraryCopier_Factory(fileManagerProvider, androidVFileStoreFactoryProvider);
  }
}
