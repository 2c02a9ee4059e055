/*
 * Small okio helpers. The two buffer methods wrap a sink or source only when it is not already
 * buffered. The source methods build an in-memory BufferedSource from a String (encoded as UTF-8),
 * a ByteString or a byte array, and each of them rejects null.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class Okios {
    private Okios() { }

    /**
     * Returning an already-buffered sink as it is avoids stacking a second buffer on top of it.
     */
    public static BufferedSink buffer(Sink sink) {
        return (sink instanceof BufferedSink) ?
                (BufferedSink) sink :
                Okio.buffer(sink);
    }

    public static BufferedSource buffer(Source source) {
        return (source instanceof BufferedSource) ?
                (BufferedSource) source :
                Okio.buffer(source);
    }

    public static BufferedSource source(@Nonnull String value) {
        Guard.againstNull(value, "value");

        // A Buffer is itself a BufferedSource, so the written bytes can be read from the returned
        // object straight away, with no further copy.
        Buffer b = new Buffer();
        b.writeUtf8(value);
        return b;
    }

    public static BufferedSource source(@Nonnull ByteString value) {
        Guard.againstNull(value, "value");

        Buffer b = new Buffer();
        b.write(value);
        return b;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static BufferedSource source(byte[] value) {
        Guard.againstNull(value, "value");

        Buffer b = new Buffer();
        b.write(value);
        return b;
    }
}
