/*
 * Base for outgoing tags: write emits the header fixed at construction and then the subclass's
 * writeData, and build wraps that output in a byte array.
 */
package com.valsavio.android.raptor.login;

import okio.Buffer;

public abstract class TagRequest {

    private final TagHeader mHeader;

    /**
     * Nothing checks the declared size against what writeData emits. Each subclass passes its own
     * sizeOf here to keep the two equal.
     */
    protected TagRequest(int tagType, short dataSize) {
        mHeader = new TagHeader(tagType, dataSize);
    }

    @Deprecated
    public byte[] build() {
        final Buffer buffer = new Buffer();
        write(buffer);
        return buffer.readByteArray();
    }

    protected TagHeader getHeader() {
        return mHeader;
    }

    public void write(Buffer buffer) {
        writeHeader(buffer);
        writeData(buffer);
    }

    protected abstract void writeData(Buffer buffer);

    protected void writeHeader(Buffer buffer) {
        mHeader.write(buffer);
    }
}
