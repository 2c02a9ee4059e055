/*
 * Represents the 8-byte header before each tag's data: a little-endian int type, a little-endian
 * 16-bit data size and two padding bytes. Requests build it from a type and size and then write
 * it; responses create it through parse.
 */
package com.valsavio.android.raptor.login;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

public class TagHeader {

    private int mDataSize;
    private int mTagType;

    private TagHeader() {
    }

    public TagHeader(int tagType, short dataSize) {
        mTagType = tagType;
        mDataSize = dataSize;
    }

    public static TagHeader parse(BufferedSource source) throws IOException {
        final TagHeader header = new TagHeader();
        header.read(source);
        return header;
    }

    public static int sizeOf() {
        return 8;
    }

    public int getDataSize() {
        return mDataSize;
    }

    public int getTagType() {
        return mTagType;
    }

    public void read(BufferedSource source) throws IOException {
        mTagType = source.readIntLe();
        // readShortLe is signed, so a declared size above 32767 comes back negative. The two
        // padding bytes are skipped unread.
        mDataSize = source.readShortLe();
        source.skip(2);
    }

    Buffer write(Buffer buffer) {
        buffer.writeIntLe(mTagType);
        buffer.writeShortLe(mDataSize);
        buffer.writeByte(0);
        buffer.writeByte(0);
        return buffer;
    }
}
