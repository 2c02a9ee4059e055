/*
 * Base class for strategies that expose an IVFile as an Android file descriptor. Subclasses decide
 * which files they can handle and produce a ParcelFileDescriptor. openFile wraps that descriptor
 * as an AssetFileDescriptor that starts at offset 0 and has an unknown length.
 */
package com.valsavio.android.vfs;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import javax.annotation.Nonnull;

abstract class StreamStrategy {
    abstract boolean canHandle(@Nonnull IVFile file);

    AssetFileDescriptor openFile(@Nonnull IVFile file) throws FileNotFoundException {
        ParcelFileDescriptor result = readFile(file);

        // UNKNOWN_LENGTH lets readers take everything from offset 0 to the end of the descriptor.
        return new AssetFileDescriptor(result, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    abstract ParcelFileDescriptor readFile(@Nonnull IVFile file) throws FileNotFoundException;
}
