package com.valsavio.android.vfs;

/**
 * A file that wraps another VFile.
 */
public interface IWrappedVFile extends IVFile {
    /**
     * Gets the wrapped file.
     */
    IVFile getBaseFile();
}
