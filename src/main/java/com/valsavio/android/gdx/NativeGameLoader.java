/*
 * Loads a game's entry class from its jar at run time and instantiates it as a CasinoGame.
 * loadGame copies the jar named by the settings' class path into the dex file store, builds a
 * DexClassLoader over that copy with a private "outdex" directory for its optimized output, and
 * then calls the entry class's INativeGameContext constructor. Class loaders are cached by
 * absolute jar path in a static map shared by every loader instance. As a result, a later launch
 * of the same game reuses the class loader created the first time.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.IDisposable;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IPhysicalFile;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NativeGameLoader implements IDisposable {

    private static final Logger LOG = LoggerFactory.getLogger(NativeGameLoader.class);
    /**
     * The map is static, so entries outlive each loader instance; this class never removes them,
     * and dispose leaves them in place.
     */
    private static final HashMap<String, ClassLoader> sClassloaders = new HashMap<String, ClassLoader>();

    private IAndroidVFileStoreFactory mAndroidFileStoreFactory;
    private IVFileManager mFileManager;

    public NativeGameLoader(IAndroidVFileStoreFactory androidFileStoreFactory, IVFileManager fileManager) {
        this.mAndroidFileStoreFactory = androidFileStoreFactory;
        this.mFileManager = fileManager;
    }

    private File copyGameJarToDexDir(final IVFilePath srcPath) throws IOException {
        final IVFile srcFile = mFileManager.getFile(srcPath);

        // A missing source jar fails with FileNotFoundException, and the message includes the path
        // that was looked up.
        if (VFiles.isNullOrMissing(srcFile)) {
            throw new FileNotFoundException("Could not find game jar. " + srcPath);
        }

        // Only the file name is kept, so for example global/slots/slots.jar is copied to slots.jar
        // at the root of the dex store.
        final IVFilePath dstPath = VPaths.file(srcPath.getName());
        IWritableVFileStore dexFileStore = mAndroidFileStoreFactory.getDexFileStore();

        LOG.debug("Attempting to copy {} to {}", srcFile, dexFileStore.resolvePath(dstPath));
        VFileStores.copyIfDifferent(dexFileStore, srcFile, dstPath);
        // The cast requires the dex store to return physical files, because DexClassLoader needs a
        // real filesystem path.
        return ((IPhysicalFile) VFileStores.getFileIgnoringChecksum(dexFileStore, dstPath)).getFile();
    }

    @Override
    public void dispose() {
        mAndroidFileStoreFactory = null;
        mFileManager = null;
    }

    public CasinoGame loadGame(INativeGameContext context) throws IOException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        INativeGameSettings gameSettings = context.getGameSettings();
        File jarFile = copyGameJarToDexDir(gameSettings.getClassPath());
        final File outDexDir = mAndroidFileStoreFactory.getPrivateDir("outdex");
        final String path = jarFile.getAbsolutePath();

        LOG.debug("Loading game code from " + path);

        ClassLoader cl = sClassloaders.get(path);
        if (cl == null) {
            LOG.debug("Create new classloader for " + path);

            PrivilegedAction<ClassLoader> action = new PrivilegedAction<ClassLoader>() {
                @Override
                public ClassLoader run() {
                    // The parent is this class's own loader, so the game code resolves
                    // INativeGameContext and CasinoGame to the same classes the app uses, which
                    // lets the cast below succeed. Passing null for the library path adds no
                    // native library directory.
                    return new DexClassLoader(path, outDexDir.getAbsolutePath(), null, this
                            .getClass().getClassLoader());
                }
            };

            cl = AccessController.doPrivileged(action);

            sClassloaders.put(path, cl);
        } else {
            LOG.debug("Using cached classloader for " + path);
        }

        LOG.trace("Attempting to load class: {}", gameSettings.getClassName());

        // This throws ClassNotFoundException when the jar does not contain the configured class
        // name.
        Class<?> clazz = cl.loadClass(gameSettings.getClassName());

        LOG.trace("Creating new instance of class");

        // The entry class needs a public constructor that takes exactly one INativeGameContext.
        // Without one, NoSuchMethodException is thrown, and any exception thrown inside the
        // constructor arrives wrapped in InvocationTargetException.
        Object classInstance = clazz.getConstructor(INativeGameContext.class).newInstance(
                context);

        // This throws ClassCastException if the entry class does not implement or extend
        // CasinoGame.
        return (CasinoGame) classInstance;
    }
}
