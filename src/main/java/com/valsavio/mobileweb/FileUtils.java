package com.valsavio.mobileweb;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads whole text files from the virtual file system.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Reads the file as UTF-8 text. A file that is missing or cannot be read counts as not found.
     */
    public static String read(IVFile file) throws FileNotFoundException {
        try {
            return VFiles.readUtf8(VFiles.throwWhenNullOrMissing(file));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            FileNotFoundException notFound = new FileNotFoundException("Cannot read " + file);
            notFound.initCause(e);
            throw notFound;
        }
    }

    /**
     * Reads the file as UTF-8 text, or gives defaultValue when it is missing or cannot be read.
     */
    public static String read(IVFile file, String defaultValue) {
        try {
            return read(file);
        } catch (FileNotFoundException e) {
            return defaultValue;
        }
    }
}
