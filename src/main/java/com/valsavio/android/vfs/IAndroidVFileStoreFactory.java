/*
 * Contract for getting the app's named file stores, one getter each, plus a private directory by
 * prefix. Only the assets store is typed as non-writable.
 */
package com.valsavio.android.vfs;

import java.io.File;

import javax.annotation.Nonnull;

public interface IAndroidVFileStoreFactory {
    IVFileStore getAssetsFileStore();
    IWritableVFileStore getDexFileStore();
    IWritableVFileStore getDownloadsFileStore();
    IWritableVFileStore getExternalFileStore();
    IWritableVFileStore getLibFileStore();
    File getPrivateDir(@Nonnull String prefix);
    IWritableVFileStore getUnrealGameFileStore();
}
