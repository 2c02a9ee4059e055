/*
 * A directory path that builds child file and subdirectory paths from a name.
 */
package com.valsavio.android.vfs;

import javax.annotation.Nonnull;

public interface IVDirectoryPath extends IVPath {
    IVFilePath getFilePath(@Nonnull String name);
    IVDirectoryPath getSubDirectoryPath(@Nonnull String name);
}
