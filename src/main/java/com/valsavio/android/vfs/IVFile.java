/*
 * Access to one stored file: existence, checksum, size, owning store, path, a URI and a buffered
 * okio source of its bytes.
 */
package com.valsavio.android.vfs;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

public interface IVFile {
    boolean exists();
    ByteString getChecksum();
    IVFileStore getParentFileStore();
    IVFilePath getPath();
    BufferedSource read() throws IOException;
    long size();
    String toUri();
}
