package com.valsavio.android.vfs.impl;

import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import javax.annotation.Nonnull;

/** Provides an immutable virtual directory implementation. */
public class VDirectoryPath extends BaseVPath implements IVDirectoryPath {

    private final VDirectoryPathFactory mFactory;

    /**
     * Built only through VDirectoryPathFactory, which keeps one instance per normalized path
     * string.
     */
    VDirectoryPath(IVDirectoryPath parent, String name, VDirectoryPathFactory f) {
        super(parent, name);
        mFactory = f;
    }

    /**
     * Returns a file path for this directory with the specified file name.
     */
    @Override
    public IVFilePath getFilePath(@Nonnull String fileName) {
        // Goes through the factory, so a file name containing '/' resolves its directory part to
        // the shared directory instances.
        return mFactory.createFile(VPaths.combine(getPath(), fileName));
    }

    /**
     * Returns a sub-directory for this directory with the specified name. The sub-directory name can be a relative path.
     */
    @Override
    public IVDirectoryPath getSubDirectoryPath(@Nonnull String subDirectoryName) {
        return mFactory.createDirectory(VPaths.combine(getPath(), subDirectoryName));
    }
}
