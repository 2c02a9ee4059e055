/*
 * Stores a hash per file path together with a last-modified time. The time is passed back on
 * lookup, and entries can be set or cleared.
 */
package com.valsavio.android.vfs;

import javax.annotation.Nonnull;

import okio.ByteString;

public interface IVFileHashCache {
    boolean clearFileHash(@Nonnull IVFilePath filePath);
    ByteString getFileHash(@Nonnull IVFilePath filePath, long lastModified);
    boolean setFileHash(@Nonnull IVFilePath filePath, long lastModified, @Nonnull ByteString fileHash);
}
