/*
 * A file path whose name is split at its last dot: "archive.tar.gz" has base name "archive.tar"
 * and extension ".gz" with the dot kept, and a name without a dot has an empty extension.
 * getDirectoryName returns "" when the parent is absent or ROOT, and getSiblingPath pairs a new
 * name with the same parent object.
 */
package com.valsavio.android.vfs.impl;

import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;

import javax.annotation.Nonnull;

/** Provides an immutable virtual file implementation. */
public class VFilePath extends BaseVPath implements IVFilePath {

    public VFilePath(IVDirectoryPath parent, String name) {
        super(parent, name);
    }

    @Override
    public String getBaseName() {
        String fileName = getName();
        int index = fileName.lastIndexOf('.');
        return (index != -1) ? fileName.substring(0, index) : fileName;
    }

    @Override
    public String getDirectoryName(){
        return !hasParent() ? "" : getParent().getPath();
    }

    @Override
    public String getExtension() {
        String fileName =  getName();
        final int separatorIndex = fileName.lastIndexOf('.');
        return separatorIndex == -1 ? "" :  fileName.substring(separatorIndex);
    }

    @Override
    public IVFilePath getSiblingPath(@Nonnull String siblingFileName) {
        Guard.againstNull(siblingFileName, "fileName");
        return new VFilePath(getParent(), siblingFileName);
    }
}
