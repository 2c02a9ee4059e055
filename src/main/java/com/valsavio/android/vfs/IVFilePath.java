/*
 * A file path that splits into directory name, base name and extension. It also derives sibling
 * paths from a file name.
 */
package com.valsavio.android.vfs;

import javax.annotation.Nonnull;

public interface IVFilePath extends IVPath {
    String getBaseName();
    String getDirectoryName();
    String getExtension();
    IVFilePath getSiblingPath(@Nonnull String fileName);
}
