/*
 * Resolves the virtual-filesystem locations of the content cache: a fixed directory, files inside
 * it, and a "_temp" subdirectory whose path VPaths builds by combining the two names.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

public final class CacheStorage {
    private static final String DIRECTORY_NAME="nwjc";

    private CacheStorage() {
    }

    public static IVDirectoryPath getDirectory()
    {
        return VPaths.directory(DIRECTORY_NAME);
    }

    public static IVFilePath getFilePath(String filename)
    {
        return getDirectory().getFilePath(filename);
    }

    public static IVDirectoryPath getTempDirectory() {
        return VPaths.directory(VPaths.combine(DIRECTORY_NAME, "_temp"));
    }
}
