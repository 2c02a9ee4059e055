/*
 * Builds a new BeamFileStore on every get(), drawing the writable store and the file manager from
 * their providers at that time. The provider order matters: the first feeds the external writable
 * store and the second the internal file manager, matching the BeamFileStore constructor.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("UnnecessaryBoxing")
public final class BeamFileStore_Factory implements Factory<BeamFileStore> {
    private final Provider<IWritableVFileStore> fileStoreProvider;
    private final Provider<IVFileManager> fileManagerProvider;

    public BeamFileStore_Factory(Provider<IWritableVFileStore> fileStoreProvider, Provider<IVFileManager> fileManagerProvider) {
        // These asserts take effect only when assertions are enabled at runtime; otherwise a null
        // provider fails in get().
        assert fileStoreProvider != null;
        this.fileStoreProvider = fileStoreProvider;
        assert fileManagerProvider != null;
        this.fileManagerProvider = fileManagerProvider;
    }

    @Override
    public BeamFileStore get() {
        return new BeamFileStore(fileStoreProvider.get(), fileManagerProvider.get());
    }

    public static Factory<BeamFileStore> create(Provider<IWritableVFileStore> fileStoreProvider, Provider<IVFileManager> fileManagerProvider) {
        return new BeamFileStore_Factory(fileStoreProvider, fileManagerProvider);
    }
}
