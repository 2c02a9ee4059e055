/*
 * Builds the VFileManager injected under @Named("Internal"): it registers the external writable
 * store first, then a shadow-copy store that pairs the asset store with that same external store.
 * @Singleton means this setup runs once per component.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFileStore;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.ShadowCopyVFileStore;
import com.valsavio.android.vfs.VFileManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ShadowFileManagerModule {

    @Provides
    @Singleton
    @Named("Internal")
    IVFileManager provideFileManagerBuilder(IAndroidVFileStoreFactory fileStoreFactory) {
        VFileManager vFileManager = new VFileManager();

        // This one external store instance is registered directly and also reused as the shadow
        // copy's second store, so both registrations share it.
        IWritableVFileStore externalFileStore = fileStoreFactory.getExternalFileStore();
        vFileManager.register(externalFileStore);

        IVFileStore assetFileStore = fileStoreFactory.getAssetsFileStore();
        ShadowCopyVFileStore shadowCopyVFileStore = new ShadowCopyVFileStore(
                assetFileStore,
                externalFileStore);
        // Runs on the shadow store before it is registered, so the manager never exposes that
        // store ahead of this call.
        shadowCopyVFileStore.overwriteExistingFilesWithDifferentChecksum();

        vFileManager.register(shadowCopyVFileStore);

        return vFileManager;
    }
}
