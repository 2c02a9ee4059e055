/*
 * Stands in for a file that is absent at a given path, and can carry the checksum that was
 * expected there. It always reports that it does not exist, a size of -1 and no parent store, and
 * any read throws IOException naming the path. Two instances are equal only when both their path
 * and their checksum match.
 */
package com.valsavio.android.vfs;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

/**
 * A temporary {@link IVFile} that represents a missing file.
 */
public class MissingFile implements IVFile {

    public static MissingFile create(IVFilePath filePath) {
        // With no checksum given, the empty ByteString is used, so equality and hashing still work
        // on a non-null value.
        return MissingFile.create(filePath, ByteString.EMPTY);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static MissingFile create(IVFilePath filePath, String checksumHex) {
        // okio's decodeHex throws IllegalArgumentException for an odd-length string or one with
        // non-hex characters.
        return MissingFile.create(filePath, ByteString.decodeHex(checksumHex));
    }

    public static MissingFile create(IVFilePath filePath, ByteString checksum) {
        return new MissingFile(filePath, checksum);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final MissingFile that = (MissingFile) o;

        // Compares the same two fields that hashCode combines, which keeps equals and hashCode
        // consistent for use in hashed collections.
        return mPath.equals(that.mPath) && mChecksum.equals(that.mChecksum);
    }

    @Override
    public boolean exists() {
        return false;
    }

    @Override
    public ByteString getChecksum() {
        return mChecksum;
    }

    @Override
    public IVFileStore getParentFileStore() {
        return null;
    }

    @Override
    public IVFilePath getPath() {
        return mPath;
    }

    @Override
    public int hashCode() {
        return mPath.hashCode() * 31 + mChecksum.hashCode();
    }

    @SuppressWarnings("deprecation")
    @Override
    public BufferedSource read() throws IOException {
        // Always fails, so any caller that reads without first checking exists() gets an
        // IOException that names the path.
        throw new IOException("File is missing. " + mPath);
    }

    @Override
    public long size() {
        // Returns -1 rather than 0, which keeps a missing file apart from one that exists but is
        // empty.
        return -1;
    }

    @Override
    public String toString() {
        return "missing: " + mPath;
    }

    @Override
    public String toUri() {
        return "missing://" + mPath;
    }

    //region Private Methods

    private MissingFile(IVFilePath path, ByteString checksum) {
        mPath = path;
        mChecksum = checksum;
    }
    //endregion

    //region Variables
    private final IVFilePath
            mPath;

    private ByteString
            mChecksum;
    //endregion
}
