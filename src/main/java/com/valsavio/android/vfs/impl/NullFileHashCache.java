/*
 * Null-object hash cache shared through its single INSTANCE: it stores nothing, every lookup
 * returns null as a miss and every clear or set reports false, so BaseVFile recomputes the hash
 * each time its loader runs.
 */
package com.valsavio.android.vfs.impl;

import com.valsavio.android.vfs.IVFileHashCache;
import com.valsavio.android.vfs.IVFilePath;

import javax.annotation.Nonnull;

import okio.ByteString;

public final class NullFileHashCache implements IVFileHashCache {

    public static final NullFileHashCache INSTANCE = new NullFileHashCache();

    private NullFileHashCache() {}

    @Override
    public boolean clearFileHash(@Nonnull IVFilePath filePath) {
        return false;
    }

    @Override
    public ByteString getFileHash(@Nonnull IVFilePath filePath, long modifiedEpochTimeMillis) {
        return null;
    }

    @Override
    public boolean setFileHash(@Nonnull IVFilePath filePath, long modifiedEpochTimeMillis, @Nonnull ByteString hash) {
        return false;
    }
}
