/*
 * Implemented by a virtual file that is backed by a java.io.File.
 */
package com.valsavio.android.vfs;

import java.io.File;

public interface IPhysicalFile {
    File getFile();
}
