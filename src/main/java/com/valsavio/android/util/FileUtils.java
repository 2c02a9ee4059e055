package com.valsavio.android.util;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * File utilities
 *
 */
public final class FileUtils {

    /**
     * Protected constructor - no instances intended
     */
    protected FileUtils() {}

    /**
     * Create a directory if it is missing
     *
     * @param directory File object representing directory to create
     */
    public static void createDirectoryIfMissing(@Nonnull File directory) {

        // mkdirs also creates missing parent directories. Its boolean result is not checked, so
        // callers must test existence if it matters.
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Create a file if it is missing
     * @param file File object representing file to create
     */
    public static void createFileIfMissing(@Nonnull File file) throws IOException {

        if (!file.exists()) {
            // createNewFile throws IOException when the parent directory does not exist.
            file.createNewFile();
        }
    }
}
