// Part of the stand-in for the Raptor game server (a host this project does not rebuild): reads
// and writes the little-endian fields of the socket protocol.
package stubs.raptor;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Wire {
    private Wire() {
    }

    static ByteBuffer reader(byte[] payload) {
        return ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A NUL-padded UTF-8 field of width bytes. */
    static String ansi(ByteBuffer in, int width) {
        byte[] field = new byte[width];
        in.get(field);
        int end = 0;
        while (end < width && field[end] != 0) {
            end++;
        }
        return new String(field, 0, end, StandardCharsets.UTF_8);
    }

    /** A NUL-terminated UTF-16LE field of width characters. */
    static String unicode(ByteBuffer in, int width) {
        byte[] field = new byte[width * 2];
        in.get(field);
        int end = 0;
        while (end + 1 < field.length && (field[end] != 0 || field[end + 1] != 0)) {
            end += 2;
        }
        return new String(field, 0, end, StandardCharsets.UTF_16LE);
    }

    /** The text up to the first NUL, or to the end. */
    static String utf8z(ByteBuffer in) {
        int start = in.position();
        int end = start;
        while (end < in.limit() && in.get(end) != 0) {
            end++;
        }
        String text = new String(in.array(), start, end - start, StandardCharsets.UTF_8);
        in.position(Math.min(end + 1, in.limit()));
        return text;
    }

    /** Skips a tag header after checking its type; returns the announced data size. */
    static int tag(ByteBuffer in, int expectedType) {
        int type = in.getInt();
        int size = in.getShort() & 0xFFFF;
        in.getShort();
        if (type != expectedType) {
            throw new IllegalArgumentException("Expected tag " + expectedType + " but got " + type);
        }
        return size;
    }

    static final class Out {
        private final ByteArrayOutputStream mBytes = new ByteArrayOutputStream();

        Out int8(int value) {
            mBytes.write(value);
            return this;
        }

        Out int16(int value) {
            return int8(value).int8(value >>> 8);
        }

        Out int32(int value) {
            return int16(value).int16(value >>> 16);
        }

        Out int64(long value) {
            return int32((int) value).int32((int) (value >>> 32));
        }

        Out bytes(byte[] value) {
            mBytes.write(value, 0, value.length);
            return this;
        }

        Out ansi(String value, int width) {
            byte[] text = value.getBytes(StandardCharsets.UTF_8);
            byte[] field = new byte[width];
            System.arraycopy(text, 0, field, 0, Math.min(text.length, width - 1));
            return bytes(field);
        }

        Out unicode(String value, int width) {
            byte[] text = value.getBytes(StandardCharsets.UTF_16LE);
            byte[] field = new byte[width * 2];
            System.arraycopy(text, 0, field, 0, Math.min(text.length, field.length - 2));
            return bytes(field);
        }

        Out utf8z(String value) {
            return bytes(value.getBytes(StandardCharsets.UTF_8)).int8(0);
        }

        Out tag(int type, int size) {
            return int32(type).int16(size).int16(0);
        }

        byte[] toBytes() {
            return mBytes.toByteArray();
        }
    }
}
