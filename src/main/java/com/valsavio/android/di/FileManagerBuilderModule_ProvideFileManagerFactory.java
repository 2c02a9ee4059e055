/*
 * Exposes FileManagerBuilderModule.provideFileManager as a Factory that forwards each get() call
 * to the module.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IVFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileManagerBuilderModule_ProvideFileManagerFactory implements Factory<IVFileManager> {
  private final FileManagerBuilderModule module;

  public FileManagerBuilderModule_ProvideFileManagerFactory(FileManagerBuilderModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IVFileManager get() {  
    // Each call runs the module's builder again. A null manager triggers a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideFileManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVFileManager> create(FileManagerBuilderModule module) {  
    return new FileManagerBuilderModule_ProvideFileManagerFactory(module);
  }
}
