package com.valsavio.android.vfs;

import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.util.Guard;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

/**
 * Creates each store lazily, once, and caches it. All stores except downloads use double-checked
 * locking on this, so building one store blocks the first build of the others.
 */
public abstract class BaseAndroidVFileStoreFactory implements IAndroidVFileStoreFactory {
    /**
     * volatile lets the unlocked first read see a fully built store published by another thread.
     */
    private volatile IVFileStore mAssetsFileStore;
    private volatile IWritableVFileStore mDexFileStore;
    /**
     * Downloads uses compare-and-set instead of the lock.
     */
    private AtomicReference<IWritableVFileStore> mDownloadsFileStore = new AtomicReference<>();
    private volatile IWritableVFileStore mExternalFileStore;
    private volatile IWritableVFileStore mLibFileStore;
    private volatile IWritableVFileStore mUnrealGameFileStore;

    protected final File mExternalCasinoBaseDir;

    protected abstract IVFileStore createAssetsFileStore();
    protected abstract IWritableVFileStore createDexFileStore();
    protected abstract IWritableVFileStore createDownloadsFileStore();
    protected abstract IWritableVFileStore createExternalFileStore();
    protected abstract IWritableVFileStore createLibFileStore();
    protected abstract IWritableVFileStore createUnrealGameFileStore();

    protected BaseAndroidVFileStoreFactory(@Nonnull ICoreSettings coreSettings) {
        // Read once here so that subclass create methods can use it; later settings changes do not
        // reach it.
        mExternalCasinoBaseDir = Guard.againstNull(coreSettings, "coreSettings").getExternalCasinoDir();
    }

    public IVFileStore getAssetsFileStore() {
        // The local copy means the volatile field is read only once on the fast path.
        IVFileStore fileStore = mAssetsFileStore;
        if (fileStore == null) {
            synchronized (this) {
                // Read the value again, just to be sure,
                // after we've acquired the lock
                fileStore = mAssetsFileStore;
                if (fileStore == null) {
                    // Create the field value store
                    mAssetsFileStore = fileStore = createAssetsFileStore();
                }
            }
        }
        return fileStore;
    }

    public IWritableVFileStore getDexFileStore() {
        IWritableVFileStore fileStore = mDexFileStore;
        if (fileStore == null) {
            synchronized (this) {
                // Read the value again, just to be sure,
                // after we've acquired the lock
                fileStore = mDexFileStore;
                if (fileStore == null) {
                    // Create the field value store
                    mDexFileStore = fileStore = createDexFileStore();
                }
            }
        }
        return fileStore;
    }

    public IWritableVFileStore getDownloadsFileStore() {
        final AtomicReference<IWritableVFileStore> fileStoreAtomicRef = mDownloadsFileStore;

        IWritableVFileStore writableFileSoore = mDownloadsFileStore.get();
        if (writableFileSoore == null) {
            // Create the file store
            writableFileSoore = createDownloadsFileStore();
            if (!fileStoreAtomicRef.compareAndSet(null, writableFileSoore)) {
                // Read the value again, since another thread has CAS'd it's value
                writableFileSoore = fileStoreAtomicRef.get();
            }
        }
        return writableFileSoore;
    }

    public IWritableVFileStore getExternalFileStore() {
        IWritableVFileStore fileStore = mExternalFileStore;
        if (fileStore == null) {
            synchronized (this) {
                // Read the value again, just to be sure,
                // after we've acquired the lock
                fileStore = mExternalFileStore;
                if (fileStore == null) {
                    // Create the field value store
                    mExternalFileStore = fileStore = createExternalFileStore();
                }
            }
        }
        return fileStore;
    }

    public IWritableVFileStore getLibFileStore() {
        IWritableVFileStore fileStore = mLibFileStore;
        if (fileStore == null) {
            synchronized (this) {
                // Read the value again, just to be sure,
                // after we've acquired the lock
                fileStore = mLibFileStore;
                if (fileStore == null) {
                    // Create the field value store
                    mLibFileStore = fileStore = createLibFileStore();
                }
            }
        }
        return fileStore;
    }

    @Override
    public abstract File getPrivateDir(@Nonnull String prefix);

    public IWritableVFileStore getUnrealGameFileStore() {
        IWritableVFileStore fileStore = mUnrealGameFileStore;
        if (fileStore == null) {
            synchronized (this) {
                // Read the value again, just to be sure,
                // after we've acquired the lock
                fileStore = mUnrealGameFileStore;
                if (fileStore == null) {
                    // Create the field value store
                    mUnrealGameFileStore = fileStore = createUnrealGameFileStore();
                }
            }
        }
        return fileStore;
    }
}
