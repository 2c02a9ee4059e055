/*
 * Top-level file access: synchronous and bolts Task lookups, both declared non-null, plus
 * existence checks, free-space checks and directory listing.
 */
package com.valsavio.android.vfs;

import bolts.Task;

import javax.annotation.Nonnull;

public interface IVFileManager {
    @Nonnull IVFile getFile(@Nonnull IVFilePath filePath);
    @Nonnull Task<IVFile> getFileAsync(@Nonnull IVFilePath filePath);
    boolean hasFile(@Nonnull IVFilePath filePath);
    boolean hasSufficientSpaceAvailable(long fileSize);
    @Nonnull Iterable<IVFile> listFiles(@Nonnull IVDirectoryPath directoryPath);
}
