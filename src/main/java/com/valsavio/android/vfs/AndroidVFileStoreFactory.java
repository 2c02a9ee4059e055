/*
 * Supplies the Android-backed stores that the base factory creates lazily. These are assets
 * through the application's AssetManager, private app directories for dex and lib, the public
 * Downloads directory, the configured external directory and a UE4Game folder on external storage.
 * Every physical store except downloads has init() called after construction. External, lib and
 * UE4Game also get a hash cache set before init runs.
 */
package com.valsavio.android.vfs;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.util.Guard;

import java.io.File;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AndroidVFileStoreFactory extends BaseAndroidVFileStoreFactory {
    @Nonnull
    private final Context mContext;

    @Inject
    public AndroidVFileStoreFactory(@Nonnull ICoreSettings coreSettings, @Nonnull Application application) {
        super(coreSettings);
        // The application passes through Guard.againstNull before its context is taken, and only
        // the application context is kept.
        this.mContext = Guard.againstNull(application, "application").getApplicationContext();
    }

    @Override
    protected IVFileStore createAssetsFileStore() {
        return new AssetVFileStore(mContext.getAssets());
    }

    @Override
    protected IWritableVFileStore createDexFileStore() {
        // The directory comes from Context.getDir, which creates it when it does not yet exist.
        final File baseDir = getPrivateDir("dex");
        final AndroidPhysicalVFileStore dexStore = new AndroidPhysicalVFileStore("dex", baseDir);
        dexStore.init();
        return dexStore;
    }

    @Override
    protected IWritableVFileStore createDownloadsFileStore() {
        // The Downloads store is returned as built, with no hash cache and no init() call.
        final File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new AndroidPhysicalVFileStore("downloads", baseDir);
    }

    @Override
    protected IWritableVFileStore createExternalFileStore() {
        final AndroidPhysicalVFileStore externalVFileStore = new AndroidPhysicalVFileStore("external", mExternalCasinoBaseDir);
        externalVFileStore.setHashCache(new VFileHashCache());
        externalVFileStore.init();
        return externalVFileStore;
    }

    @Override
    protected IWritableVFileStore createLibFileStore() {
        final File baseDir = getPrivateDir("lib");
        final AndroidPhysicalVFileStore libVFileStore = new AndroidPhysicalVFileStore("lib", baseDir);
        // The lib store's hash cache is given the store's own LOG, while the external and UE4Game
        // caches use the no-argument constructor.
        libVFileStore.setHashCache(new VFileHashCache(libVFileStore.LOG));
        libVFileStore.init();
        return libVFileStore;
    }

    @Override
    protected IWritableVFileStore createUnrealGameFileStore() {
        // The base directory is UE4Game directly under the external storage root.
        final File baseDir = new File(Environment.getExternalStorageDirectory(), "UE4Game");
        final AndroidPhysicalVFileStore unrealGameFileStore = new AndroidPhysicalVFileStore("UE4Game", baseDir);
        unrealGameFileStore.setHashCache(new VFileHashCache());
        unrealGameFileStore.init();
        return unrealGameFileStore;
    }

    @Override
    public File getPrivateDir(@Nonnull String prefix) {
        // Mode 0 is Context.MODE_PRIVATE. The prefix is checked against null or empty before
        // getDir receives it.
        return mContext.getDir(Guard.againstNullOrEmpty(prefix, "name"), 0);
    }
}
