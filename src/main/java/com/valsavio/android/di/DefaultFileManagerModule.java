/*
 * Provides the internal singleton IVFileManager. It creates a VFileManager and registers three
 * stores obtained from the IAndroidVFileStoreFactory.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.VFileManager;

import javax.inject.Named;
import javax.inject.Singleton;

public class DefaultFileManagerModule {
    @Singleton
    @Named("Internal")
    IVFileManager provideFileManagerBuilder(IAndroidVFileStoreFactory androidVFileStoreFactory) {
        VFileManager fileManager = new VFileManager();
        // Stores are registered in the order external, Unreal game, then assets, and VFileManager
        // receives them in that order.
        fileManager.register(androidVFileStoreFactory.getExternalFileStore());
        fileManager.register(androidVFileStoreFactory.getUnrealGameFileStore());
        fileManager.register(androidVFileStoreFactory.getAssetsFileStore());

        return fileManager;
    }
}
