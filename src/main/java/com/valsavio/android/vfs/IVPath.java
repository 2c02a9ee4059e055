/*
 * A path with a name, a parent directory path and a full path string.
 */
package com.valsavio.android.vfs;

public interface IVPath {
    String getName();
    IVDirectoryPath getParent();
    String getPath();
}
