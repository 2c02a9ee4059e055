package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.valsavio.android.vfs.IPhysicalFile;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

/**
 * Resolves game file names through the virtual file system. A file the VFS keeps on disk becomes
 * an absolute handle; any other name is read from the APK's assets. In this package for the
 * package-private AndroidFileHandle constructors.
 */
public class VFileHandleResolver implements FileHandleResolver {

    private final IVFileManager mFileManager;
    private final AssetManager mAssets;

    public VFileHandleResolver(IVFileManager fileManager, AssetManager assets) {
        mFileManager = fileManager;
        mAssets = assets;
    }

    /**
     * The path native code opens: the file's path on disk, or its asset path, which native code
     * reads through the AssetManager.
     */
    public static String resolvePath(IVFile file) {
        final IVFile baseFile = VFiles.getBaseFile(file);
        if (baseFile instanceof IPhysicalFile) {
            return ((IPhysicalFile) baseFile).getFile().getAbsolutePath();
        }
        return file.getPath().getPath();
    }

    @Override
    public FileHandle resolve(String fileName) {
        final IVFile baseFile = VFiles.getBaseFile(mFileManager.getFile(VPaths.file(fileName)));
        if (baseFile instanceof IPhysicalFile) {
            return new AndroidFileHandle(null, ((IPhysicalFile) baseFile).getFile(), FileType.Absolute);
        }
        return new AndroidFileHandle(mAssets, fileName, FileType.Internal);
    }
}
