/*
 * Static utilities for reading, hashing and copying virtual file content with Okio, plus null,
 * missing and wrapped tests on IVFile. Helpers that consume a source close it, or its Okios
 * buffer, in a finally block, so callers must not reuse it afterwards. Two files are equal when
 * their checksums are equal. getBaseFile unwraps layered IWrappedVFile instances down to the
 * innermost file.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.util.Guard;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.HashingSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class VFiles
{
    public static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");

    protected VFiles() {}

    /**
     * @deprecated Use calculateSha1Hash or calculateMd5Hash instead.
     */
    @Deprecated
    public static ByteString calculateHash(Source source) throws IOException {
        return calculateSha1Hash(source);
    }

    public static ByteString calculateMd5Hash(Source source) throws IOException {
        BufferedSource bufferedSource = Okios.buffer(source);
        try {
            // Hashing into a blackhole discards the bytes and keeps only the digest, so memory use
            // does not grow with file size.
            HashingSink md5Sink = HashingSink.md5(Okio.blackhole());
            bufferedSource.readAll(md5Sink);
            return md5Sink.hash();
        } finally {
            bufferedSource.close();
        }
    }

    public static ByteString calculateSha1Hash(Source source) throws IOException {
        BufferedSource bufferedSource = Okios.buffer(source);
        try {
            HashingSink sha1Sink = HashingSink.sha1(Okio.blackhole());
            bufferedSource.readAll(sha1Sink);
            return sha1Sink.hash();
        } finally {
            bufferedSource.close();
        }
    }

    public static void copy(Source source, Sink sink) throws IOException {
        BufferedSink bufSink = Okios.buffer(sink);
        try {
            bufSink.writeAll(source);
        } finally {
            // Both closes run even when writeAll throws, so a failed copy still releases the
            // source and the sink.
            source.close();
            bufSink.close();
        }
    }

    /**
     * @deprecated use copyAndCalculateSha1Hash
     */
    @Deprecated
    public static ByteString copyAndCalculateHash(Source source,
                                                  Sink sink) throws IOException {
        return copyAndCalculateSha1Hash(source, sink);
    }

    public static ByteString copyAndCalculateMd5Hash(Source source,
                                                  Sink sink) throws IOException {
        // The hashing sink sits between the copy and the real sink, so the digest covers exactly
        // the bytes written; it is read after copy has finished.
        HashingSink hashingSink = HashingSink.md5(sink);
        copy(source, hashingSink);
        return hashingSink.hash();
    }

    public static ByteString copyAndCalculateSha1Hash(Source source,
                                                  Sink sink) throws IOException {
        HashingSink hashingSink = HashingSink.sha1(sink);
        copy(source, hashingSink);
        return hashingSink.hash();
    }

    public static boolean equals(@Nonnull IVFile file,
                                 @Nonnull IVFile other) {
        Guard.againstNull(file, "file");
        Guard.againstNull(other, "other");
        // Equality is by checksum only; paths are ignored, so two different files with identical
        // content compare equal.
        return file.getChecksum().equals(other.getChecksum());
    }

    public static IVFile getBaseFile(@Nonnull IVFile file) {
        Guard.againstNull(file, "file");
        IVFile baseFile = file;
        // The loop handles nesting: a wrapper around a wrapper around a file returns that file
        // after two steps.
        while (baseFile instanceof IWrappedVFile) {
            baseFile = ((IWrappedVFile)baseFile).getBaseFile();
        }
        return baseFile;
    }

    public static boolean hasFile(IVFile file) {
        // True only for a non-null file that is not a MissingFile.
        return !isNullOrMissing(file);
    }

    public static boolean isMissing(IVFile file)
    {
        return file != null && (file instanceof MissingFile);
    }

    public static boolean isNullOrMissing(IVFile file)
    {
        return file == null || (file instanceof MissingFile);
    }

    public static boolean isWrappedFile(IVFile file) {
        return file != null && (file instanceof IWrappedVFile);
    }

    public static ByteString readBytes(BufferedSource bufferedSource) throws IOException {
        try {
            return bufferedSource.readByteString();
        } finally {
            bufferedSource.close();
        }
    }

    public static String readUtf8(IVFile file) throws IOException {
        return readUtf8(file.read());
    }

    public static String readUtf8(Source src) throws IOException {
        BufferedSource input = Okios.buffer(src);
        try {
            Buffer buffer = new Buffer();
            // rangeEquals peeks without consuming, so content without UTF8_BOM loses no bytes;
            // content that starts with it has UTF8_BOM.size() bytes skipped before decoding.
            if (input.rangeEquals(0, UTF8_BOM)) {
                input.skip(UTF8_BOM.size());
            }
            // The whole content is buffered in memory before it is decoded.
            buffer.writeAll(input);
            return buffer.readUtf8();
        } finally {
            input.close();
        }
    }

    public static IVFile throwWhenNullOrMissing(IVFile file)
            throws FileNotFoundException
    {
        // Null gets an exception with no message, because there is no path to report.
        if (file == null) {
            throw new FileNotFoundException();
        }
        if (isNullOrMissing(file)) {
            throw new FileNotFoundException(file.getPath().getPath());
        }
        return file;
    }

    public static Reader toReader(IVFile vFile) throws IOException {
        BufferedSource source = vFile.read();
        InputStream inputStream = source.inputStream();
        // The returned reader owns the file's source, and closing the reader closes that source
        // through the stream chain.
        return new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
    }
}
