/*
 * Opens files that exist on disk directly as read-only descriptors instead of copying them, and
 * wraps them in an AssetFileDescriptor covering the whole file.
 */
package com.valsavio.android.vfs;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import javax.annotation.Nonnull;

class PhysicalFileStrategy extends StreamStrategy {
    @Override
    public boolean canHandle(@Nonnull IVFile vFile) {
        return vFile instanceof IPhysicalFile;
    }

    @Override
    public AssetFileDescriptor openFile(@Nonnull IVFile vFile) throws FileNotFoundException {
        // Offset 0 and length vFile.size() make the descriptor span the entire file; for example,
        // a 4096-byte file gives the range 0 to 4096.
        return new AssetFileDescriptor(readFile(vFile), 0, vFile.size());
    }

    @Override
    public ParcelFileDescriptor readFile(@Nonnull IVFile vFile) throws FileNotFoundException {
        IPhysicalFile physicalFile = (IPhysicalFile)vFile;
        return ParcelFileDescriptor.open(physicalFile.getFile(), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
