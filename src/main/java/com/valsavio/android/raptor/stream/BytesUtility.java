package com.valsavio.android.raptor.stream;

import com.valsavio.android.util.Guard;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Static helpers for fixed-width, zero-padded string fields read from and written to okio buffers
 * and sources.
 */
public final class BytesUtility {
    public static final Charset UTF16LE = Charset.forName("UTF-16LE");
    private static final String HEX_DIGITS = "0123456789abcdef";

    private BytesUtility() {
    }

    /**
     * Returns a new array holding source from offset to the end. An offset equal to source.length
     * gives an empty array.
     */
    public static byte[] copy(byte[] source, int offset) {
        byte[] buf = new byte[source.length - offset];

        for (int i = 0; i < buf.length; i++)
            buf[i] = source[offset + i];

        return buf;
    }

    /**
     * Transforms HDD ID into a system key (byte array)
     *
     * @param hddId Hard drive ID in hex
     * @param max   Length of a system key in Bytes
     * @return System key represented as a byte array
     */
    public static byte[] fromHDDID(String hddId, int max) {
        // Every UTF-8 byte becomes two hex characters, so str always has an even length.
        String str = ByteString.encodeUtf8(hddId).hex() + "00";
        Buffer buf = new Buffer();

        // Always yields exactly max bytes. Once the hex pairs run out, high and low stay 0: "AB"
        // gives "414200", so bytes from index 3 on are 0.
        for (int i = 0; i < max; i++) {
            int high = 0, low = 0;
            if (str.length() > i * 2) {
                high = HEX_DIGITS.indexOf(str.charAt(i * 2));
                low = HEX_DIGITS.indexOf(str.charAt(i * 2 + 1));
            }

            buf.writeByte(low + (high << 4));
        }

        return buf.readByteArray();
    }

    /**
     * @param source    buffered source to read string from
     * @param maxLength maximum length of string, in 16-bit characters, to read; total number of bytes will be twice maxLength
     * @return read string
     * @throws IOException if no bytes are available to be read.
     */
    public static String readNullTerminatedUtf16(BufferedSource source, int maxLength) throws IOException {
        // okio's require throws EOFException if the source ends before this many bytes are
        // available.
        source.require(maxLength);

        Buffer temp = new Buffer();

        short current;
        do {
            // A zero character ends the string, and so does reaching the limit.
            if (temp.size() >= 2L * maxLength)
                break;

            current = source.readShort();
            if (current == 0)
                break;

            temp.writeShort(current);
        }
        while (true);

        // this operation is executed in all other cases, leaving stream in consistent state
        source.skip(2 * ((long) maxLength) - temp.size() - (temp.size() < 2L * maxLength ? 2 : 0));

        // The decoded string never includes the terminator.
        return temp.readString(UTF16LE);
    }

    /**
     * @param source    buffered source to read string from
     * @param maxLength maximum length of string, in bytes, to read
     * @return read string
     * @throws IOException if no bytes are available to be read.
     */
    public static String readNullTerminatedUtf8(BufferedSource source, int maxLength) throws IOException {
        source.require(maxLength);

        Buffer temp = new Buffer();

        while (true) {
            // Stops at the first zero byte or at maxLength collected bytes.
            if (temp.size() >= maxLength)
                break;

            byte current = source.readByte();
            if (current == 0)
                break;

            temp.writeByte(current);
        }

        // this operation is executed in all other cases, leaving stream in consistent state
        source.skip(maxLength - temp.size() - (temp.size() < maxLength ? 1 : 0));

        return temp.readUtf8();
    }

    public static void writeNullTerminatedAnsiString(Buffer buffer, String value, int maxLength) {
        Guard.againstNull(value, "value");
        Guard.againstNegative(maxLength, "maxLength");
        // At most maxLength - 1 characters are written, and padding fills the buffer up to
        // maxLength bytes in total. For example, "abc" with maxLength 3 on an empty buffer writes
        // "ab" and one zero byte.
        buffer.writeUtf8(value.substring(0, Math.min(value.length(), maxLength - 1)));
        buffer.write(new byte[(int) (maxLength - buffer.size())]);
    }

    /**
     * A fresh buffer means the padding is measured from zero, so the array is the whole field.
     */
    public static byte[] writeNullTerminatedAnsiString(String value, int maxLength) {
        Buffer buffer = new Buffer();
        writeNullTerminatedAnsiString(buffer, value, maxLength);
        return buffer.readByteArray();
    }

    public static void writeNullTerminatedUnicodeString(Buffer buffer, String value, int maxLength) {
        Guard.againstNull(value, "value");
        Guard.againstNegative(maxLength, "maxLength");
        // Keeps at most maxLength - 1 characters of two bytes each, then pads to maxLength * 2
        // bytes. For example, "abc" with maxLength 4 gives "abc" plus 2 zero bytes, 8 bytes in all.
        buffer.writeString(value.substring(0, Math.min(value.length(), maxLength - 1)), BytesUtility.UTF16LE);
        buffer.write(new byte[(int) (maxLength * 2L - buffer.size())]);
    }

    public static byte[] writeNullTerminatedUnicodeString(String value, int maxLength) {
        Buffer buffer = new Buffer();
        writeNullTerminatedUnicodeString(buffer, value, maxLength);
        return buffer.readByteArray();
    }
}
