/*
 * Splits one IAndroidVFileStoreFactory into three IWritableVFileStore bindings told apart only by
 * their @Named qualifier, so an injection point must name "external", "dex" or "lib" to pick one.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class VfsModule {
  @Provides
  @Named("external")
  IWritableVFileStore provideExternalFileStore(IAndroidVFileStoreFactory factory) {
    return factory.getExternalFileStore();
  }

  @Provides
  @Named("dex")
  IWritableVFileStore provideDexFileStore(IAndroidVFileStoreFactory factory) {
    return factory.getDexFileStore();
  }

  @Provides
  @Named("lib")
  IWritableVFileStore provideLibFileStore(IAndroidVFileStoreFactory factory) {
    return factory.getLibFileStore();
  }
}
