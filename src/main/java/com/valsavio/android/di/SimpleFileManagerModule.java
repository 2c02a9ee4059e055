/*
 * Module that builds the single IVFileManager bound under the name "Internal", registering one
 * store taken from the store factory.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.VFileManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class SimpleFileManagerModule {
    @Provides @Singleton @Named("Internal") IVFileManager provideFileManagerBuilder(IAndroidVFileStoreFactory factory) {
        // The manager gets exactly one store, the one returned by getExternalFileStore.
        VFileManager fileManager = new VFileManager();
        fileManager.register(factory.getExternalFileStore());
        return fileManager;
    }
}
