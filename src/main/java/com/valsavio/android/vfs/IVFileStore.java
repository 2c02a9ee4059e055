/*
 * A disposable source of files. It offers lookup by path and checksum, an existence test,
 * directory listing, access to its hash cache, and conversion of a path to a resolved string or a
 * URI.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.IDisposable;

import javax.annotation.Nonnull;

import okio.ByteString;

public interface IVFileStore extends IDisposable {
    IVFile getFile(@Nonnull IVFilePath path, ByteString checksum);
    IVFileHashCache getFileHashCache();
    boolean hasFile(@Nonnull IVFilePath path);
    @Nonnull Iterable<IVFile> listFiles(@Nonnull IVDirectoryPath path);
    String resolvePath(@Nonnull IVPath path);
    String toUri(@Nonnull IVPath path);
}
