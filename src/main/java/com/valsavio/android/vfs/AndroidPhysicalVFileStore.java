/*
 * Adds a free-space check to the physical file store. It reads the file system statistics of the
 * store's base directory through StatFs, using the long-returning accessors on API 18 and later
 * and the int-returning ones on older releases.
 */
package com.valsavio.android.vfs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

import javax.annotation.Nonnull;

public class AndroidPhysicalVFileStore extends PhysicalVFileStore {
    public AndroidPhysicalVFileStore(@Nonnull String name, @Nonnull File baseDir) {
        super(name, baseDir);
    }

    @SuppressLint("NewApi")
    private boolean hasSufficientSpace_afterSDK18(long bytes) {
        final StatFs fs = new StatFs(getBaseDir().getPath());
        // The comparison is strict, so free space exactly equal to the requested bytes counts as
        // insufficient.
        return (fs.getAvailableBlocksLong() * fs.getBlockSizeLong()) > bytes;
    }

    @SuppressWarnings("deprecation")
    private boolean hasSufficientSpace_beforeSDK18(long bytes) {
        final StatFs fs = new StatFs(getBaseDir().getPath());
        // The cast widens the block count before the multiply, so the product cannot overflow int;
        // for example, 1,000,000 blocks of 4096 bytes is about 4.1 GB.
        return ((long) fs.getAvailableBlocks() * fs.getBlockSize()) > bytes;
    }

    @Override
    public boolean hasSufficientSpaceAvailable(long bytes) {
        // JELLY_BEAN_MR2 is API 18, the first level that has getAvailableBlocksLong and
        // getBlockSizeLong.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return hasSufficientSpace_beforeSDK18(bytes);
        } else {
            return hasSufficientSpace_afterSDK18(bytes);
        }
    }
}
